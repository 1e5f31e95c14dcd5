/*
 * Command-line entry that turns an input file into output. An XML file is parsed into a shared
 * context, rendered by a generator class named in configuration, and the result opened with a
 * configured browser command; any other file is handed to an external print program. The
 * constructor does all the work in a fixed order: load acpconverter.properties into the context,
 * record the file names, set up logging, then sniff the file type. Settings, parsed data and
 * generator input all live in that one context.
 */
package org.lantalix.acp.converter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.lantalix.acp.core.Acplet;
import org.lantalix.acp.core.Context;
import org.lantalix.acp.core.ContextImpl;
import org.lantalix.acp.core.LoggerConfigurator;
import org.lantalix.acp.xml.Parser;

public class Converter {

    private final String FILE_TYPE_TEXT = "txt";
    private final String FILE_TYPE_XML = "xml";
    private Context context;
    private String fileIn;
    private String fileOut;
    private Log log;
    private boolean propertiesNotFound;
    static ResourceBundle res = ResourceBundle.getBundle("org.lantalix.acp.Resource");
    /**
     * Scratch buffer shared by several methods, each clearing it first, so a string built in it
     * must be taken with toString before another method reuses it.
     */
    private StringBuffer sb = new StringBuffer();

    public Converter(String fileIn, String fileOut)
            throws IOException, Exception {
        // loadProperties must run before configureLog, which reads the logger settings and the
        // propertiesNotFound flag it sets.
        context = new ContextImpl(loadProperties());
        context.setAttribute("in_file_name", fileIn);
        context.setAttribute("out_file_name", fileOut);
        configureLog();

        log.info("file in=" + fileIn);
        log.info("file out=" + fileOut);

        String fileType = getFileType(fileIn);

        // Reference comparison works because getFileType returns one of these two fields itself. A
        // conversion failure is only logged here, whereas exceptions from doPrint propagate to
        // main.
        if (fileType == FILE_TYPE_XML) {
            try {
                doConvert(fileIn, fileOut);
            } catch (Exception ex) {
                log.error(res.getString("conversion_error") + getStackTrace(ex));
            }
        } else {
            doPrint(fileIn);
        }
    }

    private void configureLog() {
        LoggerConfigurator cnf = new LoggerConfigurator();
        cnf.setAppenderFile(context.getStringAttribute("logger.outFile", "acpconverter.log"));
        cnf.setAppenderAppend(context.getStringAttribute("logger.append", "true"));
        cnf.setAppenderLayoutConversionPattern(context.getStringAttribute("logger.pattern.layout", "%d:%p:%m"));
        cnf.configure();
        log = LogFactory.getLog("apcconvert");
        log.info("ACPConverter logging");
        if (propertiesNotFound) {
            log.error(res.getString("no_configuration_file_found"));
        }
    }

    /**
     * Picks a generator by the parsed root tag: errors, compared case-insensitively, selects the
     * error generator, and anything else selects the main one. Any Throwable while parsing,
     * choosing or writing, including a missing document.name or root.tag_name, falls back to
     * DefaultErrorAcplet with the message stored at /errors.0/error.0, so an output file is still
     * attempted before the browser launch.
     */
    private void doConvert(
            String fileIn, String fileOut)
            throws IOException, InterruptedException, Exception {
        this.fileIn = fileIn;
        this.fileOut = fileOut;
        String docName = "default";

        try {
            Parser parser = new Parser(context);
            parser.parse(fileIn);

            docName = getDocumentName();

            if (!getRootTagName().equalsIgnoreCase("errors")) {
                Acplet acp = getMainAcpletInstance(docName);
                acp.setContext(context);
                acp.writeToFile(fileOut);
            } else {
                log.info(res.getString("application_errror") + context.getStringAttribute("/errors.0/error.0"));
                Acplet acp = getErrorAcpletInstance(docName);
                acp.setContext(context);
                acp.writeToFile(fileOut);
            }
        } catch (Throwable ex) {
            log.error(res.getString("generation_error") + getStackTrace(ex));
            Acplet acp = new DefaultErrorAcplet();
            acp.setContext(context);
            context.setAttribute("/errors.0/error.0", ex.getMessage());
            acp.writeToFile(fileOut);
        }

        // browser.location has no default and throws if absent; this happens outside the try, so
        // it reaches the constructor's catch as a conversion error.
        String browsercmd = context.getStringAttribute("browser.location") + " " + fileOut;
        String waitFor = context.getStringAttribute("browser.waitFor", null);
        log.info(res.getString("executing_command") + browsercmd + "; "+"waitFor="+waitFor);
        // Only the value true, ignoring case and surrounding spaces, makes the call wait for the
        // browser process and log its exit code; the default null just starts it.
        if (waitFor != null && waitFor.trim().equalsIgnoreCase("true")) {
            Process p = Runtime.getRuntime().exec(browsercmd);
            p.waitFor();
            log.info(res.getString("process_exit_code") + p.exitValue());
        } else {
            Runtime.getRuntime().exec(browsercmd);
        }

    }

    private void doPrint(String fileIn)
            throws AcpConverterException, IOException, InterruptedException {
        // The configuration name defaults to Direct printing settings and is passed to the print
        // program after /n:.
        String directPrintConfiguration = context.getStringAttribute("printfile.direct_print.configuration",
                "Direct printing settings");

        sb.setLength(0);
        sb.append(res.getString("file_named"));
        sb.append(fileIn);
        sb.append(res.getString("will_be_sent_to"));
        sb.append(directPrintConfiguration);
        log.info(sb.toString());

        String printFileExecutable = context.getStringAttribute("printfile.location", null);

        // This exception is not caught in the constructor, so it reaches main and is printed
        // there.
        if (printFileExecutable == null) {
            throw new AcpConverterException(
                    "Property 'printfile.location' was not found in config file");
        }

        sb.setLength(0);
        sb.append(res.getString("executable_file"));
        sb.append(printFileExecutable);
        log.info(sb.toString());

        // For example location /opt/pf and input a.txt with the default configuration give
        // "/opt/pf" /n:"Direct printing settings" a.txt.
        sb.setLength(0);
        sb.append("\"");
        sb.append(printFileExecutable);
        sb.append("\"");
        sb.append(" /n:");
        sb.append("\"");
        sb.append(directPrintConfiguration);
        sb.append("\" ");
        sb.append(fileIn);
        String cmd = sb.toString();
        String waitFor = context.getStringAttribute("printfile.waitFor", "true");
        log.info(res.getString("executing_command") + cmd + "; "+"waitFor="+waitFor);
        if (waitFor != null && waitFor.trim().equalsIgnoreCase("true")) {
            Process p = Runtime.getRuntime().exec(cmd);
            p.waitFor();
            log.info(res.getString("process_exit_code") + p.exitValue());
        } else {
            Runtime.getRuntime().exec(cmd);
        }
    }

    /**
     * Looks up the generator class in the property converter.DOC.TYPE.acplet.class, for example
     * converter.invoice.main.acplet.class, then instantiates it through its no-argument
     * constructor and injects the logger. The class must implement Acplet or the cast fails; a
     * class that cannot be found is reported together with the property that named it.
     */
    private Acplet getAcpletInstance(String docName, String type)
            throws ClassNotFoundException, AcpConverterException, IllegalAccessException, InstantiationException {
        sb.setLength(0);
        sb.append("converter.");
        sb.append(docName);
        sb.append(".");
        sb.append(type);
        sb.append(".acplet.class");
        String propName = sb.toString();
        String clsName = context.getStringAttribute(propName);
        if (clsName == null) {
            throw new AcpConverterException(res.getString("property") + propName + res.getString("was_not_found_in"));
        }
        Class cls = null;
        try {
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException ex) {
            throw new ClassNotFoundException(res.getString("class") + clsName + res.getString("of_property") + propName);
        }
        Acplet acplet = (Acplet) cls.newInstance();
        acplet.setLogger(log);

        return acplet;

    }

    private String getDocumentName() {
        return context.getStringAttribute("document.name");
    }

    /**
     * Tries the document's own error generator, then the one configured for the document name
     * default, then DefaultErrorAcplet.
     */
    private Acplet getErrorAcpletInstance(String docName)
            throws Exception {

        try {
            return getAcpletInstance(docName, "error");
        } catch (Exception ex) {
            try {
                return getAcpletInstance("default", "error");
            } catch (Exception ex2) {
                return new DefaultErrorAcplet();
            }
        }
    }

    /**
     * Reads up to 1028 characters and reports XML only when they begin exactly with <?xml;
     * anything else, an empty file included, counts as text. A missing file throws
     * FileNotFoundException out of the constructor to main.
     */
    private String getFileType(String fileIn)
            throws Exception {
        Reader reader = new BufferedReader(new FileReader(fileIn));
        char[] buf = new char[1028];
        reader.read(buf);
        String sbuf = new String(buf);
        String retval = null;
        if (sbuf.startsWith("<?xml")) {
            retval = FILE_TYPE_XML;
        } else {
            retval = FILE_TYPE_TEXT;
        }
        reader.close();
        return retval;
    }

    private Acplet getMainAcpletInstance(String docName)
            throws Exception {
        return getAcpletInstance(docName, "main");
    }

    private String getRootTagName() {
        return context.getStringAttribute("root.tag_name");
    }

    /**
     * Each frame becomes one line such as "  in class pkg.Foo(42) method name: run", built from
     * the bundle texts; this clears sb, so its result must be used before sb is touched again.
     */
    private String getStackTrace(Throwable t) {
        sb.setLength(0);
        sb.append(res.getString("exception_trace"));
        sb.append(t);
        sb.append(":\n");
        
        StackTraceElement[] st = t.getStackTrace();
        for (int i = 0; i < st.length; i++) {
            sb.append(res.getString("in_class"));
            sb.append(st[i].getClassName());
            sb.append("(");
            sb.append(st[i].getLineNumber());
            sb.append(res.getString("method_name_"));
            sb.append(st[i].getMethodName());
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Reads acpconverter.properties from the working directory; on any IOException it returns an
     * empty Properties and sets the flag, which configureLog reports once logging exists.
     */
    private Properties loadProperties() {
        Properties prop = new Properties();
        propertiesNotFound = false;
        try (FileInputStream in = new FileInputStream("acpconverter.properties")) {
            prop.load(in);
        } catch (IOException ex) {
            propertiesNotFound = true;
        }
        return prop;

    }

    /**
     * Fewer than two arguments throw the usage message, which the catch below prints with its
     * stack trace like any other failure.
     */
    public static void main(String[] args) {
        try {
            if (args.length < 2) {

                throw new AcpConverterException(
                        "Syntax: java org.lantalix.acp.converter.Converter file_in.xml file_out.html");
            }

            new Converter(args[0], args[1]);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
