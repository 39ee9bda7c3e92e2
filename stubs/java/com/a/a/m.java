// Stand-in for the renamed ZXing client part m: a decode result, copied from a zxing Result.
package com.a.a;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The text, points and format of a decoded barcode.
 */
public final class m {
    /** Decoded text. */
    public final String a;
    /** Result points; never null, may be empty. */
    public final o[] c;
    /** Barcode format. */
    public final a_2 d;

    public m(Result result) {
        this.a = result.getText();
        List<o> points = new ArrayList<o>();
        ResultPoint[] raw = result.getResultPoints();
        if (raw != null) {
            for (ResultPoint point : raw) {
                if (point != null) {
                    points.add(new o(point.getX(), point.getY()));
                }
            }
        }
        this.c = points.toArray(new o[0]);
        this.d = a_2.valueOf(result.getBarcodeFormat().name());
    }
}
