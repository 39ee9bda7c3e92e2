// Stand-in for the renamed ZXing client part m: colour resource ids.
package com.a.a.a;

import com.itsit.vlife.R;

/**
 * Colour ids.
 */
public final class m {
    /** Dimmed area outside the viewfinder frame. */
    public static final int a = R.color.viewfinder_mask;
    /** Viewfinder frame border. */
    public static final int b = R.color.viewfinder_frame;
    /** Result points drawn on the decoded image. */
    public static final int d = R.color.result_points;

    private m() {
    }
}
