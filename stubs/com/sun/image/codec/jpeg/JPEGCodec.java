/*
 * Stand-in for the JPEGCodec class of the old JDK-internal com.sun.image.codec.jpeg API, which no
 * current JDK or registry has. Only the members that the project calls are here; the encoding is
 * done by javax.imageio's JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new JPEGImageEncoder(dest);
    }
}
