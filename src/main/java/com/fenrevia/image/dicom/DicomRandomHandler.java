package com.fenrevia.image.dicom;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads big or little endian values from either a byte array or a file, keeping a current
 * position.
 */
public class DicomRandomHandler {

    /**
     * The byteOrder of the data (big/little endian)
     */
    private int byteOrder = BIGENDIAN;

    /**
     * The data from the file
     */
    private ByteBuffer buffer;

    /**
     * The file to decode
     */
    private RandomAccessFile raf;

    /**
     * denotes whether the data is in a byte array or somewhere in a file
     */
    private final boolean isBuff;

    /**
     * the length of the data
     */
    public final int length;

    /**
     * A static variable for declaring BigEndian
     */
    public static final int BIGENDIAN = 1;

    /**
     * A static variable for declaring LittleEndian
     */
    public static final int LITTLEENDIAN = 2;

    /**
     * Creates a new DicomRandomHandler reading from a byte array
     *
     * @param buffer - a buffer containing the data to read
     */
    public DicomRandomHandler(final byte[] buffer) {
        // ByteBuffer.wrap shares the array and starts big endian, which matches the byteOrder
        // default.
        this.buffer = ByteBuffer.wrap(buffer);
        isBuff = true;
        length = buffer.length;
    }

    /**
     * Creates a new DicomRandomHandler reading from a file
     *
     * @param raf - a random access file containing the data to read
     */
    public DicomRandomHandler(final RandomAccessFile raf) throws IOException {
        this.raf = raf;
        isBuff = false;
        length = (int) raf.length();
    }

    /**
     * Gets the byte Order of the File
     *
     * @return the byteOrder being used
     */
    public int getByteOrder() {
        return byteOrder;
    }

    /**
     * Sets the ByteOrder of the files withing the buffer
     *
     * @param byteOrder - the new ByteOrder to set
     */
    public void setByteOrder(final int byteOrder) {
        this.byteOrder = byteOrder;
        // Buffer reads follow the buffer's own order. File reads check byteOrder on every call
        // instead.
        if (isBuff) {
            if (byteOrder == LITTLEENDIAN) {
                buffer.order(ByteOrder.LITTLE_ENDIAN);
            } else {
                buffer.order(ByteOrder.BIG_ENDIAN);
            }
        }
    }

    /**
     * Reads bytes from the current position into the given array
     *
     * @param bytes - the array to fill
     * @throws IOException
     */
    public void get(final byte[] bytes) throws IOException {
        if (isBuff) {
            buffer.get(bytes);
        } else {
            raf.read(bytes);
        }
    }

    /**
     * @return the next byte as an unsigned value
     * @throws IOException
     */
    public int getUint8() throws IOException {
        // At end of data the buffer throws BufferUnderflowException, while the file returns -1.
        return (isBuff) ? buffer.get() & 0xff : raf.read();
    }

    /**
     * @param index - position of byte in buffer
     * @return the byte at that index as an unsigned value
     * @throws IOException
     */
    public int getUint8(final int index) throws IOException {
        // Absolute read. The buffer position is left unchanged, but the file pointer moves to
        // index + 1.
        if (isBuff) {
            return buffer.get(index) & 0xff;
        } else {
            raf.seek(index);
            return raf.read();
        }
    }

    /**
     * @return the next 2 bytes of data as a signed value
     * @throws IOException
     */
    public int getSigned16() throws IOException {
        if (isBuff) {
            return buffer.getShort();
        } else {
            if (byteOrder == BIGENDIAN) {
                return raf.readShort();
            } else {
                final int ch1 = raf.read();
                final int ch2 = raf.read();
                // The cast to short sign-extends, so bytes 0xFF, 0xFF give -1.
                return (short) (ch2 << 8 | ch1);
            }
        }
    }

    /**
     * @return the next 2 bytes of data
     */
    public int getUint16() throws IOException {
        if (isBuff) {
            // The mask drops sign extension, so bytes 0xFF, 0xFF give 65535 rather than -1.
            return buffer.getShort() & 0xffff;
        } else {
            if (byteOrder == BIGENDIAN) {
                return raf.readUnsignedShort();
            } else {
                final int ch1 = raf.read();
                final int ch2 = raf.read();
                // Little endian: bytes 0x34, 0x12 give 0x1234.
                return ch2 << 8 | ch1;
            }
        }
    }

    /**
     * Gets the data at that index.
     *
     * @param index - position of first byte
     * @return 2 bytes of data
     * @throws IOException
     */
    public int getUint16(final int index) throws IOException {
        if (isBuff) {
            // The buffer position stays put, but the file pointer ends two bytes past index.
            return buffer.getShort(index) & 0xffff;
        } else {
            int ch1, ch2;
            raf.seek(index);
            if (byteOrder == BIGENDIAN) {
                return raf.readUnsignedShort();
            }
            ch1 = raf.read();
            ch2 = raf.read();
            return ch2 << 8 | ch1;
        }
    }

    /**
     * @return the next 4 bytes of data
     * @throws IOException
     */
    public int getInt() throws IOException {
        if (isBuff) {
            return buffer.getInt();
        } else {
            if (byteOrder == BIGENDIAN) {
                return raf.readInt();
            } else {
                final int ch1 = raf.read();
                final int ch2 = raf.read();
                final int ch3 = raf.read();
                final int ch4 = raf.read();
                // Little endian: bytes 0x01, 0x00, 0x00, 0x00 give 1.
                return ch4 << 24 | ch3 << 16 | ch2 << 8 | ch1;
            }
        }
    }

    /**
     * Gets the data at that index.
     *
     * @param index - position of first byte
     * @return 4 bytes of data
     * @throws IOException
     */
    public int getInt(final int index) throws IOException {
        if (isBuff) {
            // The buffer position stays put, but the file pointer ends at index + 4.
            return buffer.getInt(index);
        } else {
            raf.seek(index);
            if (byteOrder == BIGENDIAN) {
                return raf.readInt();
            } else {
                final int ch1 = raf.read();
                final int ch2 = raf.read();
                final int ch3 = raf.read();
                final int ch4 = raf.read();
                return ch4 << 24 | ch3 << 16 | ch2 << 8 | ch1;
            }
        }
    }

    /**
     * @return the next 8 bytes of data
     * @throws IOException
     */
    public long getLong() throws IOException {
        if (isBuff) {
            return buffer.getLong();
        } else if (byteOrder == BIGENDIAN) {
            return raf.readLong();
        } else {
            // Held as long because an int shift by 56 would use only the low five bits of the
            // count and shift by 24.
            final long ch1 = raf.read();
            final long ch2 = raf.read();
            final long ch3 = raf.read();
            final long ch4 = raf.read();
            final long ch5 = raf.read();
            final long ch6 = raf.read();
            final long ch7 = raf.read();
            final long ch8 = raf.read();
            return ch8 << 56 | ch7 << 48 | ch6 << 40 | ch5 << 32 | ch4 << 24 | ch3 << 16 | ch2 << 8 | ch1;
        }
    }

    /**
     * @return the next 8 bytes of data as a double
     */
    public double getDouble() throws IOException {
        // Reinterprets the raw bits with no numeric conversion, so byte order must already be
        // correct.
        return Double.longBitsToDouble(getLong());
    }

    /**
     * @return the next 4 bytes of data as a floating point format
     */
    public float getFloat() throws IOException {
        return Float.intBitsToFloat(getInt());
    }

    /**
     * @param length - number of bytes to read
     * @return a String representation of the data
     * @throws IOException
     */
    public String getString(final int length) throws IOException {
        final byte[] str = new byte[length];
        get(str);
        // Decoded with the platform default charset.
        return new String(str);
    }

    /**
     * @return the current position within the underlying stream
     * @throws IOException
     */
    public int getPosition() throws IOException {
        // The file pointer is cast to int, matching the int length field.
        return (isBuff) ? buffer.position() : (int) raf.getFilePointer();

    }

    /**
     * Sets this buffers position.
     *
     * @param pos - new position that should be used
     */
    public void setPosition(final int pos) throws IOException {
        if (isBuff) {
            buffer.position(pos);
        } else {
            raf.seek(pos);
        }
    }
}
