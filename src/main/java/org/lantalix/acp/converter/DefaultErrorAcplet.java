package org.lantalix.acp.converter;

import java.io.Writer;

import org.lantalix.acp.core.AcpletBase;

/**
 * Writes a plain HTML error page with the messages under "/errors.0/error.0", "/errors.0/error.1"
 * and so on; the converter uses it when generation fails and when no error acplet is configured.
 */
public class DefaultErrorAcplet extends AcpletBase {

    /**
     * Stops at the first missing message, so a null message gives a page without messages.
     */
    public void generate(Writer out) throws Exception {
        out.write("<html>\n<head>\n<title>ERROR</title>\n</head>\n<body>\n<h1>ERROR</h1>\n");
        String message;
        for (int i = 0; (message = context.getStringAttribute("/errors.0/error." + i, null)) != null; i++) {
            out.write("<p>" + escapeHtml(message) + "</p>\n");
        }
        out.write("</body>\n</html>\n");
    }
}
