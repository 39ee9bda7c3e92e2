// Stand-in for the renamed ZXing client part p: string resource ids.
package com.a.a.a;

import com.itsit.vlife.R;

/**
 * String ids used by the camera error dialog.
 */
public final class p {
    public static final int a = R.string.button_ok;
    public static final int b = R.string.app_name;
    public static final int c = R.string.msg_camera_framework_bug;

    private p() {
    }
}
