package com.fenrevia.image.jpeg2000;

/**
 * Precinct size of one resolution (in its own samples) and how many precincts it has.
 */
public class PrecinctInfo {

    public final int precinctWidth;
    public final int precinctHeight;
    public final int numPrecinctsWide;
    public final int numPrecinctsHigh;
    public final int numPrecincts;

    public PrecinctInfo(int precinctWidth, int precinctHeight, int numPrecinctsWide, int numPrecinctsHigh) {
        this.precinctWidth = precinctWidth;
        this.precinctHeight = precinctHeight;
        this.numPrecinctsWide = numPrecinctsWide;
        this.numPrecinctsHigh = numPrecinctsHigh;
        this.numPrecincts = numPrecinctsWide * numPrecinctsHigh;
    }
}
