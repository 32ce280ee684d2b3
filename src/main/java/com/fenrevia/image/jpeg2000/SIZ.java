package com.fenrevia.image.jpeg2000;

/**
 * Image and tile size marker segment (SIZ).
 */
public class SIZ {

    /**
     * Number of components (Csiz).
     */
    public int nComp;
}
