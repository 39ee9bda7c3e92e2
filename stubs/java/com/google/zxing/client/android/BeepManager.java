// Stand-in for the ZXing client's beep manager, which here only vibrates.
package com.google.zxing.client.android;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates briefly after a successful decode. No sound.
 */
public final class BeepManager {
    private static final long VIBRATE_DURATION_MS = 200L;
    private final Context context;
    private boolean vibrate;

    public BeepManager(Context context) {
        this.context = context;
    }

    /** Reads the settings; vibration is always on. */
    public void updatePrefs() {
        this.vibrate = true;
    }

    /** Vibrates if enabled. */
    public void playBeepSoundAndVibrate() {
        if (!this.vibrate) {
            return;
        }
        Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }
}
