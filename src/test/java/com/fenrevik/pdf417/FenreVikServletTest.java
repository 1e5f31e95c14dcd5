/*
 * Drives FenreVikServlet with request and response objects built by java.lang.reflect.Proxy. The
 * request answers only getParameter, from a map. The response records the content type and error
 * status in headers and collects the output stream's bytes in body. Each test builds its
 * parameters, calls doGet or doPost once, then checks the recorded header, the image's size and
 * the text Barcodes.decode reads back. JUnit creates a new instance for each test method, so
 * headers and body start empty every time.
 */
package com.fenrevik.pdf417;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class FenreVikServletTest {

    private Map headers = new HashMap();
    private ByteArrayOutputStream body = new ByteArrayOutputStream();

    private HttpServletRequest request(final Map parameters) {
        // Every method other than getParameter returns null, so getHeader or getMethod give null;
        // a method returning a primitive, such as getContentLength, would throw
        // NullPointerException through the proxy.
        return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpServletRequest.class},
                (proxy, method, args) -> method.getName().equals("getParameter") ? parameters.get(args[0]) : null);
    }

    private HttpServletResponse response() {
        final ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) {
                body.write(b);
            }
            public boolean isReady() {
                return true;
            }
            public void setWriteListener(WriteListener listener) {
            }
        };
        return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpServletResponse.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getOutputStream"))
                        return out;
                    if (method.getName().equals("setContentType"))
                        headers.put("Content-Type", args[0]);
                    // sendError's status arrives boxed, so headers holds an Integer such as 400;
                    // the two-argument sendError is recorded the same way, from its first
                    // argument.
                    if (method.getName().equals("sendError"))
                        headers.put("Status", args[0]);
                    return null;
                });
    }

    /**
     * Reads every byte the servlet has written so far; ImageIO.read returns null when no installed
     * reader recognizes them.
     */
    private BufferedImage image() throws Exception {
        return ImageIO.read(new ByteArrayInputStream(body.toByteArray()));
    }

    @Test
    public void getWithGifFormatReturnsAutosizedGif() throws Exception {
        Map parameters = new HashMap();
        // The example of the servlet's javadoc
        parameters.put("BARCODE", "Hello");
        parameters.put("ROTATE", "0");
        parameters.put("PT", "Y");
        parameters.put("X", "0.761");
        parameters.put("XYR", "2");
        parameters.put("TRN", "Y");
        parameters.put("COL", "3");
        parameters.put("ECL", "2");
        parameters.put("FORMAT", "gif");
        parameters.put("MODE", "TEXT");
        new FenreVikServlet().doGet(request(parameters), response());

        assertEquals("image/gif", headers.get("Content-Type"));
        // Every GIF starts with GIF87a or GIF89a, so the first four bytes show the format whatever
        // the Content-Type says.
        assertEquals("GIF8", new String(body.toByteArray(), 0, 4, "ISO-8859-1"));
        // The expected size comes from painting a PDF417 with the same settings; ROTATE 0, ECL 2
        // and MODE TEXT match its defaults, and PT only matters for data containing a tilde.
        PDF417 bc = new PDF417();
        bc.code = "Hello";
        bc.X = 0.761;
        bc.XtoYRatio = 2;
        bc.truncated = true;
        bc.PDFColumns = 3;
        Barcodes.paint(bc);
        assertEquals(bc.getWidth(), image().getWidth());
        assertEquals(bc.getHeight(), image().getHeight());
        assertEquals("Hello", Barcodes.decode(image()));
    }

    @Test
    public void postWithoutFormatReturnsJpegOfTheGivenSize() throws Exception {
        Map parameters = new HashMap();
        parameters.put("BARCODE", "Bultos 12");
        parameters.put("ROTATE", "90");
        parameters.put("WIDTH", "200");
        parameters.put("HEIGHT", "400");
        new FenreVikServlet().doPost(request(parameters), response());

        // Without a FORMAT parameter the servlet is expected to answer with JPEG.
        assertEquals("image/jpeg", headers.get("Content-Type"));
        // With WIDTH and HEIGHT given the image keeps them exactly, although ROTATE 90 would swap
        // the sides of an autosized symbol.
        assertEquals(200, image().getWidth());
        assertEquals(400, image().getHeight());
        assertEquals("Bultos 12", Barcodes.decode(image()));
    }

    @Test
    public void imageOverTheLargestSizeIsRefused() throws Exception {
        Map parameters = new HashMap();
        parameters.put("WIDTH", "5000");
        parameters.put("HEIGHT", "90");
        new FenreVikServlet().doGet(request(parameters), response());

        // assertEquals(Object, Object) applies here, so 400 is boxed and compared with the
        // recorded Integer; an empty body shows nothing was written after the refusal.
        assertEquals(400, headers.get("Status"));
        assertEquals(0, body.size());
    }
}
