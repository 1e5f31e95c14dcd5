/*
 * Base for output generators that implements the Acplet plumbing around one abstract method,
 * generate. getReader renders into memory and writeToFile renders into a file, both through that
 * same call, which reads the context and logger set beforehand by Converter.
 */
package org.lantalix.acp.core;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;

public abstract class AcpletBase implements Acplet {

    public Context context;
    public Log logger;
    /**
     * Shared message bundle for subclasses, loaded once when the class initializes.
     */
    static ResourceBundle resource = ResourceBundle.getBundle("org.lantalix.acp.Resource");

    public abstract void generate(Writer writer) throws Exception;

    public Context getContext() {
        return context;
    }

    public Log getLogger() {
        return logger;
    }

    /**
     * Renders the whole output into memory before returning, so a failure in generate throws here
     * and no partial reader is returned.
     */
    public Reader getReader() throws Exception {
        StringWriter writer = new StringWriter();
        generate(writer);
        return new StringReader(writer.toString());
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLogger(Log logger) {
        this.logger = logger;
    }

    /**
     * The writer is closed even if generate throws.
     */
    public void writeToFile(String fileName) throws Exception {
        // FileWriter uses the platform default encoding and replaces any existing file at that
        // path.
        Writer writer = new PrintWriter(new FileWriter(fileName));
        try {
            generate(writer);
        } finally {
            writer.close();
        }
    }

    /**
     * Replaces the five characters that are special in HTML text and quoted attributes with
     * entities. For example, "A&B<1>" becomes "A&amp;B&lt;1&gt;". A null argument throws
     * NullPointerException at s.length().
     */
    protected static String escapeHtml(String s) {
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
}
