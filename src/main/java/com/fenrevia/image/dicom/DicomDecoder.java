package com.fenrevia.image.dicom;

import com.fenrevia.image.jpeg.JpegDecoder;
import com.fenrevia.image.jpeg2000.Jpeg2000Decoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decodes Dicom files and returns as a BufferedImage
 */
public class DicomDecoder {

    /**
     * Replaced on every call to read, so one instance must not decode two inputs at the same time.
     */
    private DicomRandomHandler reader;

    /**
     * Each VR value is its two letters packed first letter high, as readDataElement builds it:
     * bytes 0x41, 0x45 give 0x4145 = 16709.
     */
    private static final int AE = 16709;

    private static final int AS = 16723;

    private static final int AT = 16724;

    private static final int CS = 17235;

    private static final int DA = 17473;

    private static final int DS = 17491;

    private static final int DT = 17492;

    private static final int FD = 17988;

    private static final int FL = 17996;

    private static final int IS = 18771;

    private static final int LO = 19535;

    private static final int LT = 19540;

    private static final int OB = 20290;

    private static final int OD = 20292;

    private static final int OF = 20294;

    private static final int OW = 20311;

    private static final int PN = 20558;

    private static final int QQ = 16191;

    private static final int SH = 21320;

    private static final int SL = 21324;

    private static final int SQ = 21329;

    private static final int SS = 21331;

    private static final int ST = 21332;

    private static final int TM = 21581;

    private static final int UI = 21833;

    private static final int UL = 21836;

    private static final int UN = 21838;

    private static final int US = 21843;

    private static final int UT = 21844;

    private static final int UC = 21827;

    private static final int UR = 21842;

    private static final int OL = 20300;

    private static final int OV = 20310;

    private static final int SV = 21334;

    private static final int UV = 21846;


    /**
     * Parses DICOM files for the Jpeg or Jpeg2000 encoded data
     *
     * @param data - bytes of the DICOM file
     * @return BufferedImage of the DICOM File
     * @throws Exception - most likely if an invalid file is inputted
     */
    public BufferedImage read(final byte[] data) throws Exception {
        reader = new DicomRandomHandler(data);
        // Only little endian is set, so every multi-byte field below is read least significant
        // byte first.
        reader.setByteOrder(DicomRandomHandler.LITTLEENDIAN);

        // Skip the first 128 bytes. The next four bytes must match the array below exactly.
        reader.setPosition(128);
        final int[] dicom = new int[]{68, 73, 67, 77};

        for (int i = 0; i < 4; i++) { //check the DICOM String is present at the beginning
            if (reader.getUint8() != dicom[i]) {
                throw new IOException("Not a Valid DICOM file");
            }
        }

        // look through all the data elements
        do {
            final DataElement element = readDataElement();
            if (element.tag == 2145386512) {
                // Built from the first two data bytes, high byte first, whatever the reader's byte
                // order.
                final int type = (element.data[0] & 0xff) << 8 | element.data[1] & 0xff;

                if (type == 65496) { // check for begin of file
                    return new JpegDecoder().read(element.data);
                } else {
                    return new Jpeg2000Decoder().read(element.data);
                }
            }
        } while (reader.getPosition() + 4 <= reader.length);

        return null;
    }


    /**
     * Reads an individual data element
     *
     * @return DataElement - the element from reading the stream at the current position
     * @throws IOException
     */
    private DataElement readDataElement() throws IOException {
        // Group in the high half and element in the low half. A group of 0x8000 or more gives a
        // negative int.
        final int tag = reader.getUint16() << 16 | reader.getUint16();
        final int tagA = reader.getUint8();
        final int tagB = reader.getUint8();
        // Items and delimiters (group FFFE) have no VR: the four bytes are all length.
        int vr = (tag >>> 16) == 0xFFFE ? 0 : tagA << 8 | tagB;

        int vl;
        // The first group of VRs uses two reserved bytes and a four-byte length. The second group
        // uses a two-byte length.
        switch (vr) {
            case OB:
            case OW:
            case OF:
            case OD:
            case SQ:
            case UN:
            case UC:
            case UR:
            case OL:
            case OV:
            case SV:
            case UV:
            case UT: // for the above skip two reserved bytes, then read a four byte VL
                reader.getUint16();
                vl = reader.getInt();
                break;
            case AE:
            case AS:
            case AT:
            case CS:
            case DA:
            case DS:
            case DT:
            case FL:
            case FD:
            case IS:
            case LO:
            case LT:
            case PN:
            case QQ:
            case SH:
            case SL:
            case SS:
            case ST:
            case TM:
            case UI:
            case UL:
            case US:
                vl = reader.getUint16();
                break;
            default: { // handle an unknown element
                // No known VR, so the two bytes just read plus two more form a 32-bit length. In
                // little endian, 0x10, 0x00, 0x00, 0x00 gives 16.
                vr = 0;
                vl = reader.getUint8();
                final int tagC = reader.getUint8();

                if (reader.getByteOrder() == DicomRandomHandler.LITTLEENDIAN) {
                    vl = tagC << 24 | vl << 16 | tagB << 8 | tagA;
                } else {
                    vl = tagA << 24 | tagB << 16 | vl << 8 | tagC;
                }
            }
        }

        byte[] data;
        // getInt returns -1 when all four length bytes are 0xFF.
        if (vl == -1) { // make undefined lengths of data to be 0
            vl = 0;
        }

        // Checked before allocating, so a negative length or one past the end fails here with
        // IOException.
        if (vl < 0 || vl > reader.length - reader.getPosition()) {
            throw new IOException("Invalid data element length: " + vl);
        }

        if (vl != 0) { // for normal bytes
            data = new byte[vl];
            reader.get(data);
        } else { // undefined might be multiple JPEG data

            if (tag == 2145386512) { // get only the PixelData
                data = readPixels();
            } else{ // for some reason we've found a data element we do not support. just return an empty byte[]
                data = new byte[vl];
                reader.get(data);
            }
        }

        return new DataElement(tag, vl, vr, data);
    }


    /**
     * Reads the Pixel data from the DICOM file. This could be fragmented and so must be combined.
     * This also includes Delimiters, which should be ignored.
     *
     * @return - the entire data from the file
     * @throws IOException
     */
    private byte[] readPixels() throws IOException {
        readDataElement(); //first element is skipped

        final ByteArrayOutputStream timeOut = new ByteArrayOutputStream();

        boolean end = false;
        // The delimiter tag is the only exit. With the byte-array reader, running out of bytes
        // throws instead of ending the loop.
        do { // read an element and if not a delimeter add it to the data stream
            final DataElement element = readDataElement();
            end = element.tag == -73507;
            if (!end) {
                // Fragments are appended in file order to form one contiguous byte stream.
                timeOut.write(element.data);
            }
        } while (!end);

        timeOut.close();

        return timeOut.toByteArray();
    }
}
