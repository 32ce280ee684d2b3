package com.fenrevia.image.webm;

/**
 * The VP8 boolean entropy decoder (RFC 6386 section 7) over a byte array. Past the end of the
 * data it reads zero bytes.
 */
public class BitDecoder {

    private final byte[] data;
    private int pos;
    private int value;
    private int range = 255;
    private int bitCount;

    public BitDecoder(final byte[] data) {
        this.data = data;
        value = nextByte() << 8 | nextByte();
    }

    private int nextByte() {
        return pos < data.length ? data[pos++] & 0xFF : 0;
    }

    private int decodeBool(final int probability) {
        final int split = 1 + (((range - 1) * probability) >> 8);
        final int bigSplit = split << 8;
        int bit;
        if (value >= bigSplit) {
            bit = 1;
            range -= split;
            value -= bigSplit;
        } else {
            bit = 0;
            range = split;
        }
        while (range < 128) {
            value <<= 1;
            range <<= 1;
            if (++bitCount == 8) {
                bitCount = 0;
                value |= nextByte();
            }
        }
        return bit;
    }

    /**
     * One bool at probability one half.
     */
    public int getBit() {
        return decodeBool(128);
    }

    /**
     * An unsigned n-bit number, most significant bit first.
     */
    public int getLiteral(final int n) {
        int v = 0;
        for (int i = 0; i < n; i++) {
            v = v << 1 | getBit();
        }
        return v;
    }
}
