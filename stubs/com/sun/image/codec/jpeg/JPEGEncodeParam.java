/*
 * Stand-in for the JPEGEncodeParam of the old JDK-internal com.sun.image.codec.jpeg API, which no
 * current JDK or registry has. It carries only the quality that JPEGImageEncoder hands to
 * javax.imageio.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    /** Compression quality, from 0 (smallest) to 1 (best). */
    float quality = 0.75f;

    /** The baseline flag is not used: javax.imageio writes baseline JPEG. */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
