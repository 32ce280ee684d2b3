/*
 * Wraps a byte array in a little-endian buffer and reads unsigned 8- and 16-bit values, 32-bit
 * ints and four-byte codes from a shared cursor that each read advances and seek moves.
 */
package com.fenrevia.image.webm;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LittleReader {

    private final ByteBuffer buffer;

    private final int length;

    public LittleReader(final byte[] b) {
        buffer = ByteBuffer.wrap(b);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        length = b.length;
    }

    public int getUINT8() {
        // Masking drops sign extension, so byte -1 yields 255.
        return buffer.get() & 255;
    }


    public int getUINT16() {
        return buffer.getShort() & 65535;
    }

    public int getUINT32() {
        return buffer.getInt();
    }

    public String getFOURCC() {
        byte[] data = new byte[4];
        buffer.get(data);
        return new String(data);
    }

    public void seek(final int position) {
        buffer.position(position);
    }

    public int getPosition() {
        return buffer.position();
    }

    public int getSize() {
        return length;
    }

}
