package com.fenrevia.image.jpeg;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Decodes a JPEG stream (starting FFD8) with the JDK's JPEG reader.
 */
public class JpegDecoder {

    public BufferedImage read(final byte[] data) throws IOException {
        final BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            throw new IOException("Not a readable JPEG stream");
        }
        return image;
    }
}
