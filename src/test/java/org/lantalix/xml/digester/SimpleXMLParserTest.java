/*
 * Tests that SimpleXMLParser hands each tag to the handler registered for its path or for a
 * regular-expression pattern. Handlers report through the parser's shared Environment: Counter
 * adds to a total and Recorder stores tag text keyed by path, and each test reads those entries
 * once parse returns.
 */
package org.lantalix.xml.digester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import org.junit.Test;

public class SimpleXMLParserTest {

    /** Counts its tags in the environment's total "count". */
    public static class Counter extends TagHandlerBase {
        public void beginTag(Hashtable attrs) {
            env.add("count", 1);
        }
        public void endTag() {
        }
        public void comment(String text) {
        }
        public void init() {
        }
    }

    /** Keeps the text of each tag under "text of " and its path. */
    public static class Recorder extends TagHandlerBase {
        public void beginTag(Hashtable attrs) {
        }
        public void endTag() {
            env.put("text of " + env.getPath(), getContent());
        }
        public void comment(String text) {
        }
        public void init() {
        }
    }

    @Test
    public void handlersRegisteredByPathAndByPatternGetTheirTags() throws Exception {
        SimpleXMLParser parser = new SimpleXMLParser();
        // The path is upper case but the document is lower case, yet the test expects both <b/>
        // tags under <a> to be counted, giving 2.
        parser.register("/A/B", Counter.class.getName());
        // "c$" matches paths ending in c, so /a/c and /a/d/c match while /a/c2 does not.
        parser.register(new REImpl("c$"), Recorder.class.getName());

        parser.parse(new ByteArrayInputStream("<a><b/><c>uno</c><b/><d><c>dos</c></d><c2>tres</c2></a>".getBytes()));

        Environment env = parser.getEnvironment();
        assertEquals(2, env.getInt("count"));
        assertEquals("uno", env.get("text of /a/c"));
        assertEquals("dos", env.get("text of /a/d/c"));
        assertNull(env.get("text of /a/c2"));
        // /a/b went only to Counter, so no text is recorded for it.
        assertNull(env.get("text of /a/b"));
        // Once parsing ends, the environment's path is back at the root.
        assertEquals("/", env.getPath());
    }

    @Test
    public void patternThatIsAPathOfTheDocumentGetsItsTags() throws Exception {
        SimpleXMLParser parser = new SimpleXMLParser();
        // A pattern with no anchors that spells out a whole document path still matches that tag.
        parser.register(new REImpl("/a/c"), Recorder.class.getName());

        parser.parse(new ByteArrayInputStream("<a><c>uno</c></a>".getBytes()));

        assertEquals("uno", parser.getEnvironment().get("text of /a/c"));
    }
}
