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
    static ResourceBundle resource = ResourceBundle.getBundle("org.lantalix.acp.Resource");

    public abstract void generate(Writer writer) throws Exception;

    public Context getContext() {
        return context;
    }

    public Log getLogger() {
        return logger;
    }

    /**
     * Generates the whole output in memory before returning a reader over it.
     */
    public Reader getReader() throws Exception {
        StringWriter writer = new StringWriter();
        generate(writer);
        Reader reader = new StringReader(writer.toString());
        return reader;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLogger(Log logger) {
        this.logger = logger;
    }

    /**
     * The writer is not closed if generate throws.
     */
    public void writeToFile(String fileName) throws Exception {
        Writer writer = new PrintWriter(new FileWriter(fileName));
        generate(writer);
        writer.close();
    }
}
