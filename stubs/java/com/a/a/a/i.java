// Stand-in for the renamed ZXing client part i: the inactivity timer.
package com.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the Activity after five minutes without activity.
 */
public final class i {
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
    public i(Context context) {
        this.context = context;
    }

    /** Activity seen: restarts the countdown. */
    public void a() {
        this.handler.removeCallbacks(this.finisher);
        this.handler.postDelayed(this.finisher, INACTIVITY_DELAY_MS);
    }

    /** Pause: cancels the countdown. */
    public void b() {
        this.handler.removeCallbacks(this.finisher);
    }

    /** Resume: starts the countdown. */
    public void c() {
        a();
    }

    /** Shutdown: cancels the countdown. */
    public void d() {
        this.handler.removeCallbacks(this.finisher);
    }
}
