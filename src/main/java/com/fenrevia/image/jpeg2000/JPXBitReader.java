package com.fenrevia.image.jpeg2000;

/**
 * JPXBitReader allows for the reading of arbitrary numbers of bits that are located in a JPEG2000 file.
 */
public class JPXBitReader {

    private int position;
    private final byte[] data;
    private int bufferSize;
    private int buffer;

    public JPXBitReader(byte[] data) {
        this.data = data;
    }

    public JPXBitReader(byte data) {
        this(new byte[]{data});
    }

    /**
     * Reads the specified number of bits from the data source.
     * @param numOfBits The number of bits to read from data.
     * @return The integer of bits that are read.
     */
    public int readBits(final int numOfBits) {
        while (this.bufferSize < numOfBits) {
            this.buffer = (this.buffer << 8) | (data[position++] & 0xFF);
            this.bufferSize += 8;
        }

        this.bufferSize -= numOfBits;
        final int result = this.buffer >>> this.bufferSize;
        return result & ((1 << numOfBits) - 1);
    }

    /**
     * Resets the position of the JPXBitReader.
     */
    public void reset() {
        this.position = 0;
        this.bufferSize = 0;
        this.buffer = 0;
    }
}
