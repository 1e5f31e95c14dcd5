/*
 * Checks that barCodeEncoder writes a PDF417 to a file as GIF or JPEG, with the format name in
 * either case, and reports success in result.
 */
package com.fenrevik.pdf417.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrevik.pdf417.Barcodes;
import com.fenrevik.pdf417.PDF417;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class barCodeEncoderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesGifAndJpegFilesAndRefusesOtherFormats() throws Exception {
        String[] formats = {"gif", "JPEG"};
        for (int i = 0; i < formats.length; i++) {
            File file = new File(folder.getRoot(), "barcode." + formats[i]);
            PDF417 bc = new PDF417();
            bc.code = "Guia 0042";
            // Decoding the file read back shows that the image is right, not just the flag.
            assertTrue(formats[i], new barCodeEncoder(bc, formats[i], file.getPath()).result);
            assertEquals(formats[i], "Guia 0042", Barcodes.decode(ImageIO.read(file)));
        }

        File png = new File(folder.getRoot(), "barcode.png");
        // An unsupported format such as png must give result false and leave no file behind.
        assertFalse(new barCodeEncoder(new PDF417(), "png", png.getPath()).result);
        assertFalse(png.exists());
    }
}
