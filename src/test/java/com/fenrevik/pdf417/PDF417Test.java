/*
 * Paints PDF417 symbols through Barcodes.paint and checks them by decoding them, and checks how
 * autoSize sizes the component.
 */
package com.fenrevik.pdf417;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PDF417Test {

    @Test
    public void paintedSymbolDecodesInEachModeFormAndRotation() throws Exception {
        for (int mode = 0; mode <= 1; mode++)
            for (int form = 0; form <= 1; form++)
                for (int rotate = 0; rotate < 360; rotate += 90) {
                    PDF417 bc = new PDF417();
                    // With processTilde, ~d065 becomes character 65, A, and ~~ becomes one tilde,
                    // so "Año ~d065~~1" must decode as "Año A~1" in all 16 runs: 2 modes, 2 forms
                    // and 4 rotations.
                    bc.code = "Año ~d065~~1";
                    bc.processTilde = true;
                    bc.PDFMode = mode;
                    bc.truncated = form == 1;
                    bc.rotate = rotate;
                    assertEquals("mode " + mode + " form " + form + " rotate " + rotate,
                            "Año A~1", Barcodes.decode(Barcodes.paint(bc)));
                }
    }

    @Test
    public void tildeIsKeptWithoutProcessTilde() throws Exception {
        PDF417 bc = new PDF417();
        bc.code = "~d065";
        // Without processTilde the tilde sequence is encoded as it stands.
        assertEquals("~d065", Barcodes.decode(Barcodes.paint(bc)));
    }

    @Test
    public void autoSizeFitsTheSymbol() throws Exception {
        PDF417 bc = new PDF417();
        bc.PDFColumns = 3;
        Barcodes.paint(bc);
        int width = bc.getWidth();
        int height = bc.getHeight();
        // 3 columns take 17 * 3 + 69 modules of 2 pixels, and the margins 8 pixels on each side
        assertEquals((17 * 3 + 69) * 2 + 16, width);

        bc.PDFColumns = 6;
        Barcodes.paint(bc);
        assertTrue(bc.getWidth() > width);

        bc.PDFColumns = 3;
        bc.rotate = 90;
        Barcodes.paint(bc);
        // At 90 degrees autoSize swaps the sides: the width becomes the unrotated height, and the
        // height becomes the unrotated width.
        assertEquals(height, bc.getWidth());
        assertEquals(width, bc.getHeight());
    }
}
