// Stand-in for the renamed ZXing client part o: a result point.
package com.a.a;

/**
 * A point of a decoded barcode, in pixels of the image it was found in.
 */
public final class o {
    /** X coordinate. */
    public float a_3;
    /** Y coordinate. */
    public float b;

    public o(float x, float y) {
        this.a_3 = x;
        this.b = y;
    }
}
