package com.fenrevia.image.webm;

/**
 * The quantiser index of one segment and the deltas of the frame header (RFC 6386 section 9.6).
 */
public class SegmentQ {

    int index;

    int y1dc;
    int y2dc;
    int y2ac;
    int uvdc;
    int uvac;

    public void setY1dc(final int y1dc) {
        this.y1dc = y1dc;
    }

    public void setY2DC(final int y2dc) {
        this.y2dc = y2dc;
    }

    public void setY2ac_delta_q(final int y2ac) {
        this.y2ac = y2ac;
    }

    public void setDeltaQUVDC(final int uvdc) {
        this.uvdc = uvdc;
    }

    public void setDeltaQUVAC(final int uvac) {
        this.uvac = uvac;
    }
}
