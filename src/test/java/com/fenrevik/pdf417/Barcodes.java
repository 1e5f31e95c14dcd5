package com.fenrevik.pdf417;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;

import java.awt.image.BufferedImage;
import java.util.Collections;

/** Reads PDF417 symbols back for the tests. */
public class Barcodes {

    public static String decode(BufferedImage image) throws Exception {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
        return new PDF417Reader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    /** Paints bc as the servlet does: once to size it, then into an image of that size. */
    public static BufferedImage paint(PDF417 bc) {
        bc.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
        BufferedImage image = new BufferedImage(bc.getWidth(), bc.getHeight(), BufferedImage.TYPE_INT_RGB);
        bc.paint(image.createGraphics());
        return image;
    }
}
