/*
 * Checks both output paths of DefaultErrorAcplet, getReader and writeToFile, against the messages
 * in a ContextImpl: HTML special characters are escaped and the list ends at the first null
 * message.
 */
package org.lantalix.acp.converter;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lantalix.acp.core.ContextImpl;

public class DefaultErrorAcpletTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readerAndFileGiveTheEscapedMessages() throws Exception {
        ContextImpl context = new ContextImpl();
        context.setAttribute("/errors.0/error.0", "Peso <0> & \"volumen\"");
        context.setAttribute("/errors.0/error.1", "Sin contenedores");
        DefaultErrorAcplet acplet = new DefaultErrorAcplet();
        acplet.setContext(context);

        StringBuffer page = new StringBuffer();
        BufferedReader reader = new BufferedReader(acplet.getReader());
        for (String line; (line = reader.readLine()) != null; )
            page.append(line).append('\n');
        // indexOf must be above 0 because the page starts with its head, never with a message; < >
        // & and " come out as &lt; &gt; &amp; &quot;.
        assertTrue(page.toString(), page.indexOf("<p>Peso &lt;0&gt; &amp; &quot;volumen&quot;</p>\n<p>Sin contenedores</p>") > 0);

        // The converter's failure path can leave a null message
        context.setAttribute("/errors.0/error.0", null);
        File file = new File(folder.getRoot(), "error.html");
        acplet.writeToFile(file.getPath());
        String written = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // With error.0 null the loop stops at index 0, so error.1 is not written although it is
        // still set, and the page ends right after the heading.
        assertTrue(written, written.endsWith("<h1>ERROR</h1>\n</body>\n</html>\n"));
    }
}
