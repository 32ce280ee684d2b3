package com.fenrevia.image.dicom;

/**
 * Stores an individual DICOM DataElement
 */
public class DataElement {

    /**
     * Tag of the element
     */
    final int tag;

    /**
     * Length of the data
     */
    final int vl;

    /**
     * Value Representation
     */
    final int vr;

    /**
     * The data in byte array
     */
    final byte[] data;

    /**
     * Only constructor, assigns all variables
     *
     * @param tag  - tag of the data
     * @param vl   - the length of the data
     * @param vr   - the type of the data
     * @param data - the actual data
     */
    public DataElement(final int tag, final int vl, final int vr, final byte[] data) {
        // The array is stored as passed, not copied, so later changes by the caller show through
        // here.
        this.tag = tag;
        // For undefined-length elements this holds 0, while data can still be non-empty.
        this.vl = vl;
        this.vr = vr;
        this.data = data;
    }

    /**
     * Converts the data to a string for debugging only
     *
     * @return String representation of the data
     */
    @Override
    public String toString() {
        // Decoded with the platform default charset, so binary data prints as arbitrary
        // characters.
        final String str = new String(data);
        return "Tag: " + tag + "\nVR: " + vr + "\nVL: " + vl + "\nData: " + str;
    }

}
