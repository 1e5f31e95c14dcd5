/*
 * Writes XML to a temporary file, parses it into a fresh ContextImpl and checks the keys: tag
 * names are lowercased, root.tag_name and document.name are set, and each element's text is stored
 * under a path of name.index steps from the root.
 */
package org.lantalix.acp.xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lantalix.acp.core.Context;
import org.lantalix.acp.core.ContextImpl;

public class ParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context parse(String xml) throws Exception {
        File file = folder.newFile();
        FileWriter writer = new FileWriter(file);
        writer.write(xml);
        writer.close();
        Context context = new ContextImpl();
        new Parser(context).parse(file.getPath());
        return context;
    }

    @Test
    public void repeatedTagsAreIndexedOverTheWholeDocument() throws Exception {
        Context context = parse("<Lista name=\"pedido\"><item>a</item><item>b</item>"
                + "<grupo><item>c</item></grupo><grupo><item>d</item></grupo></Lista>");

        // The root tag Lista is stored lowercased, and document.name comes from its name
        // attribute.
        assertEquals("lista", context.getStringAttribute("root.tag_name"));
        assertEquals("pedido", context.getStringAttribute("document.name"));
        assertEquals("a", context.getStringAttribute("/lista.0/item.0"));
        assertEquals("b", context.getStringAttribute("/lista.0/item.1"));
        assertEquals("c", context.getStringAttribute("/lista.0/grupo.0/item.0"));
        // The index of an item inside grupo counts over the whole document rather than per parent:
        // c is item 0, and d, alone in the second grupo, is item 1.
        assertEquals("d", context.getStringAttribute("/lista.0/grupo.1/item.1"));
    }

    @Test
    public void rootTagNamesTheDocumentWithoutNameAttribute() throws Exception {
        Context context = parse("<acta_recepcion><fecha>12/12/2026</fecha></acta_recepcion>");

        // Without a name attribute, document.name takes the root's tag name.
        assertEquals("acta_recepcion", context.getStringAttribute("document.name"));
        assertEquals("12/12/2026", context.getStringAttribute("/acta_recepcion.0/fecha.0"));
    }
}
