// Stand-in for the renamed ZXing client part n: the capture handler's message ids.
package com.a.a.a;

import com.itsit.vlife.R;

/**
 * Message ids.
 */
public final class n {
    /** A frame was decoded; obj is the result. */
    public static final int a = R.id.decode_succeeded;
    /** A frame held no barcode. */
    public static final int b = R.id.decode_failed;

    private n() {
    }
}
