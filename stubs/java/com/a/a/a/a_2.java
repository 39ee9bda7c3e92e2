// Stand-in for the renamed ZXing client part a_2: the beep manager, which here only vibrates.
package com.a.a.a;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates briefly after a successful decode. No sound.
 */
public final class a_2 {
    private static final long VIBRATE_DURATION_MS = 200L;
    private final Context context;
    private boolean vibrate;

    public a_2(Context context) {
        this.context = context;
    }

    /** Reads the settings; vibration is always on. */
    public void a() {
        this.vibrate = true;
    }

    /** Vibrates if enabled. */
    public void b() {
        if (!this.vibrate) {
            return;
        }
        Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }
}
