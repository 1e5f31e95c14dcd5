/*
 * Runs Converter.main end to end on XML documents from the examples folder. It checks the
 * generated HTML page, the copy made by the configured browser command, the log file and what was
 * printed on System.err. All tests share one working directory, so writeSettings rewrites the
 * settings and removes files an earlier run could leave behind.
 */
package org.lantalix.acp.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs the converter as main does, in the tests' working directory (target/test-work), with a
 * settings file whose "browser" copies the page into the folder "opened".
 */
public class ConverterTest {

    /**
     * When the basedir system property is set it points at the project root; otherwise ../..
     * climbs from target/test-work to it.
     */
    private static final File EXAMPLES = new File(System.getProperty("basedir", "../.."), "examples");

    @Before
    public void writeSettings() throws Exception {
        // The acta_recepcion document type gets its main acplet, and browser.location makes
        // opening the page run cp -t opened with the page appended, which copies it into opened.
        write("acpconverter.properties",
                "converter.acta_recepcion.main.acplet.class=org.lantalix.acplets.actarecep.MainAcplet\n"
                + "resources.images.headerseniat.gif=headerseniat.gif\n"
                + "browser.location=cp -t opened\n"
                + "browser.waitFor=true\n");
        // Deleting the log and the old copy makes the checks below see only this test's run; the
        // opened folder must exist for cp to copy into it.
        new File("acpconverter.log").delete();
        new File("opened").mkdir();
        new File("opened", "page.html").delete();
    }

    private static void write(String fileName, String text) throws Exception {
        FileWriter writer = new FileWriter(fileName);
        writer.write(text);
        writer.close();
    }

    private static String read(String fileName) throws Exception {
        return new String(Files.readAllBytes(new File(fileName).toPath()), "UTF-8");
    }

    /** Runs main and returns what it printed on System.err. */
    private static String convert(String[] args) {
        // System.err is restored in finally, so a main that throws does not leave later tests
        // writing into this buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed));
        try {
            Converter.main(args);
        } finally {
            System.setErr(err);
        }
        return printed.toString();
    }

    @Test
    public void documentBecomesPageThatTheBrowserOpens() throws Exception {
        // A successful conversion prints nothing on System.err.
        assertEquals("", convert(new String[] {new File(EXAMPLES, "acta_recepcion.xml").getPath(), "page.html"}));

        String page = read("page.html");
        assertTrue(page.contains("AMRT ADUANA PRINCIPAL DE MARITIMA"));
        assertTrue(page.contains("03 - FECHA DE REGISTRO :</td>\n    <td class=\"itemSimple\" width=\"30%\" >09/12/2026</td>"));
        // The ampersand in the data appears escaped as &amp; in the page.
        assertTrue(page.contains("ALMACEN PUERTO NORTE &amp; SUR"));
        assertTrue(page.contains("40HC") && page.contains("MSKU1234565"));
        assertTrue(page.contains("20DV") && page.contains("TGHU7654321"));
        assertTrue(page.contains("Carga recibida sin novedad."));
        // The copy in opened equals the page, so the browser command ran on the finished file.
        assertEquals(page, read("opened/page.html"));
        String log = read("acpconverter.log");
        assertTrue(log, log.contains("Executing command cp -t opened page.html; waitFor=true"));
        assertTrue(log, log.contains("Process exit code 0"));
    }

    @Test
    public void errorsDocumentGivesErrorPage() throws Exception {
        convert(new String[] {new File(EXAMPLES, "errores.xml").getPath(), "page.html"});

        String page = read("opened/page.html");
        assertTrue(page.contains("<p>Manifiesto 2026-000123 no encontrado</p>"));
        assertTrue(page.contains("<p>Documento de transporte BL-88231 sin registro</p>"));
    }

    @Test
    public void missingFieldGivesErrorPageNamingIt() throws Exception {
        String document = read(new File(EXAMPLES, "acta_recepcion.xml").getPath());
        // Deleting the numero_viaje element makes generation fail, and the error page names the
        // missing attribute by its context path.
        write("incomplete.xml", document.replaceAll("<numero_viaje>.*</numero_viaje>", ""));
        convert(new String[] {"incomplete.xml", "page.html"});

        String page = read("opened/page.html");
        assertTrue(page, page.contains(
                "Atributo /acta_recepcion.0/informacion_general.0/numero_viaje.0 no existe en contexto"));
        assertTrue(read("acpconverter.log").contains("Generation phase error"));
    }

    @Test
    public void textFileWithoutPrintFileLocationFails() throws Exception {
        // A .txt input is expected to need the printfile.location setting, which the settings file
        // above lacks, so an AcpConverterException is printed.
        write("report.txt", "Texto para imprimir\n");
        String printed = convert(new String[] {"report.txt", "page.html"});

        assertTrue(printed, printed.contains(
                "AcpConverterException: Property 'printfile.location' was not found in config file"));
    }

    @Test
    public void fewerThanTwoArgumentsGiveTheSyntax() {
        // With only one argument, main prints its syntax line instead of converting.
        String printed = convert(new String[] {"report.txt"});

        assertTrue(printed, printed.contains(
                "Syntax: java org.lantalix.acp.converter.Converter file_in.xml file_out.html"));
    }
}
