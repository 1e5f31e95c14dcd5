/*
 * Checks that PDF417Applet.init copies its PARAMs into the public fields of its BC component and
 * that setParameter changes them later. Each value's text is turned into the field's type: colour
 * names and #RRGGBB hex become a Color, NAME|STYLE|SIZE becomes a Font, Y or N becomes a boolean,
 * and BINARY becomes mode 0.
 */
package com.fenrevik.pdf417;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Needs a display, as an applet does. */
public class PDF417AppletTest {

    /**
     * The stub serves getParameter from params and returns null for the document base, the code
     * base and the context; it is set before init() because init reads the PARAMs through it.
     */
    private static PDF417Applet init(final Map params) {
        PDF417Applet applet = new PDF417Applet();
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }
            public URL getDocumentBase() {
                return null;
            }
            public URL getCodeBase() {
                return null;
            }
            public String getParameter(String name) {
                return (String) params.get(name);
            }
            public AppletContext getAppletContext() {
                return null;
            }
            public void appletResize(int width, int height) {
            }
        });
        applet.init();
        return applet;
    }

    @Test
    public void paramsReachTheBarcode() throws Exception {
        Map params = new HashMap();
        // The PARAMs of the applet's javadoc, with other colours and columns
        params.put("BARCODE", "123456890");
        params.put("X", "0.08");
        params.put("I", "1");
        params.put("H", "3.0");
        params.put("BAR_HEIGHT", "1.5");
        params.put("BAR_COLOR", "BLUE");
        params.put("FONT_COLOR", "#102030");
        params.put("TEXT_FONT", "Arial|BOLD|12");
        params.put("BACK_COLOR", "WHITE");
        params.put("LEFT_MARGIN", "0.5");
        params.put("TOP_MARGIN", "0.3");
        params.put("ROTATE", "270");
        params.put("PT", "N");
        params.put("ROWS", "6");
        params.put("COL", "5");
        params.put("ECL", "3");
        params.put("XYR", "3");
        params.put("MODE", "BINARY");
        PDF417 bc = init(params).BC;

        assertEquals(0.08, bc.X, 0);
        assertEquals(Color.blue, bc.barColor);
        assertEquals(new Color(0x10, 0x20, 0x30), bc.fontColor);
        assertEquals(new Font("Arial", Font.BOLD, 12), bc.textFont);
        assertEquals(0.5, bc.leftMarginCM, 0);
        assertEquals(0.3, bc.topMarginCM, 0);
        assertEquals(270, bc.rotate);
        assertFalse(bc.processTilde);
        assertEquals(6, bc.PDFRows);
        assertEquals(5, bc.PDFColumns);
        assertEquals(3, bc.PDFECLevel);
        assertEquals(3, bc.XtoYRatio, 0);
        assertEquals(0, bc.PDFMode);
        // Painting and decoding with 5 columns, 6 rows, ECL 3, byte mode and rotation 270 shows
        // these settings still give a readable symbol.
        assertEquals("123456890", Barcodes.decode(Barcodes.paint(bc)));
    }

    @Test
    public void setParameterChangesTheBarcodeAndBadFontsGiveNull() {
        PDF417Applet applet = init(new HashMap());
        // A font without a size and an unknown colour name are expected to leave textFont null and
        // barColor at its default black rather than throw; TRN Y sets truncated.
        applet.setParameter("TEXT_FONT", "Arial|BOLD");
        applet.setParameter("TRN", "Y");
        applet.setParameter("BAR_COLOR", "NOT A COLOR");

        assertNull(applet.BC.textFont);
        assertTrue(applet.BC.truncated);
        assertEquals(Color.black, applet.BC.barColor);
    }
}
