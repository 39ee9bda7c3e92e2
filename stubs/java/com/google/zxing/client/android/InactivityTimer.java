// Stand-in for the ZXing client's inactivity timer.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the Activity after five minutes without activity.
 */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override
        public void run() {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    };

    /** The context is the Activity to finish. */
    public InactivityTimer(Context context) {
        this.context = context;
    }

    /** Activity seen: restarts the countdown. */
    public void onActivity() {
        this.handler.removeCallbacks(this.finisher);
        this.handler.postDelayed(this.finisher, INACTIVITY_DELAY_MS);
    }

    /** Pause: cancels the countdown. */
    public void onPause() {
        this.handler.removeCallbacks(this.finisher);
    }

    /** Resume: starts the countdown. */
    public void onResume() {
        onActivity();
    }

    /** Shutdown: cancels the countdown. */
    public void shutdown() {
        this.handler.removeCallbacks(this.finisher);
    }
}
