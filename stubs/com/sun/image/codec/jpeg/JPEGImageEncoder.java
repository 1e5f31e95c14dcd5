/*
 * Stand-in for the JPEGImageEncoder of the old JDK-internal com.sun.image.codec.jpeg API, which no
 * current JDK or registry has. It hands the encoding to javax.imageio's JPEG writer at the quality
 * set in the JPEGEncodeParam.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

    private OutputStream dest;
    private JPEGEncodeParam param = new JPEGEncodeParam();

    JPEGImageEncoder(OutputStream dest) {
        this.dest = dest;
    }

    /**
     * bi is ignored here; the real class takes its defaults from the image.
     */
    public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage bi) {
        return new JPEGEncodeParam();
    }

    public void setJPEGEncodeParam(JPEGEncodeParam param) {
        this.param = param;
    }

    /** Writes bi to the destination stream, which stays open. */
    public void encode(BufferedImage bi, JPEGEncodeParam param) throws IOException {
        ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam writeParam = writer.getDefaultWriteParam();
        writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        writeParam.setCompressionQuality(param.quality);
        ImageOutputStream out = ImageIO.createImageOutputStream(dest);
        writer.setOutput(out);
        writer.write(null, new IIOImage(bi, null, null), writeParam);
        writer.dispose();
        out.close();
    }
}
