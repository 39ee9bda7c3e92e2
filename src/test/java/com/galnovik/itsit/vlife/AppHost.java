package com.galnovik.itsit.vlife;

import android.os.Looper;

import com.galnovik.itsit.vlife.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import vlife.stub.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does here: the replacement server, then MainActivity in
 * VLifeApplication, and lets the main looper run until background work has come back.
 */
public final class AppHost {

    private AppHost() {}

    public static MainActivity startMain() {
        ReplacementServer.start();
        ReplacementServer.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .setup();
        return controller.get();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
