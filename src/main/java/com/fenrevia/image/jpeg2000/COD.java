package com.fenrevia.image.jpeg2000;

/**
 * Coding style marker segment (COD) of a tile.
 */
public class COD {

    /**
     * Number of quality layers.
     */
    public int nLayers;

    /**
     * Number of decomposition levels; the tile has nDecompLevel + 1 resolutions.
     */
    public int nDecompLevel;
}
