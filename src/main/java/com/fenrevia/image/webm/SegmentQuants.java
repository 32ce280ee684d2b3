/*
 * Parses quantizer settings from a bit decoder: a 7-bit base index, then five optional signed
 * deltas, all copied into the four segment entries the constructor creates, so parse needs those
 * entries in place.
 */
package com.fenrevia.image.webm;

import java.io.IOException;

public class SegmentQuants {

    int index;

    SegmentQ[] segQuants = new SegmentQ[4];

    /**
     * A set flag bit reads a 4-bit magnitude and a sign bit, e.g. bits 1, 0101, 1 give -5; a clear
     * flag yields 0.
     */
    private static int getDQ(final BitDecoder decoder) throws IOException {

        int delta = 0;

        if (decoder.getBit() > 0) {
            delta = decoder.getLiteral(4);

            if (decoder.getBit() > 0) {  // Sign.
                delta = -delta;
            }
        }

        return delta;
    }

    public SegmentQuants() {

        for (int i = 0; i < 4; i++) {
            segQuants[i] = new SegmentQ();
        }
    }

    public void parse(final BitDecoder decoder, final boolean absoluteMode, final boolean deltaMode) throws IOException {

        // Read the initial Quantizer index.
        index = decoder.getLiteral(7);

        // Obtain delta Q values for all segments
        final int y1Dc = SegmentQuants.getDQ(decoder);

        final int y2Dc = SegmentQuants.getDQ(decoder);
        final int y2Ac = SegmentQuants.getDQ(decoder);
        final int uvDc = SegmentQuants.getDQ(decoder);
        final int uvAc = SegmentQuants.getDQ(decoder);

        for (final SegmentQ q : segQuants) {
            // Without absoluteMode each segment takes the base index; with it but not deltaMode
            // the base is added; with both the index stays.
            if(!absoluteMode){
                q.index = index;
            }else if(!deltaMode) {
                q.index += index;
            }

            q.setY1dc(y1Dc);
            q.setY2DC(y2Dc);
            q.setY2ac_delta_q(y2Ac);
            q.setDeltaQUVDC(uvDc);
            q.setDeltaQUVAC(uvAc);
        }
    }
}
