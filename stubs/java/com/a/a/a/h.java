// Stand-in for the renamed ZXing client part h: a dialog listener that finishes the Activity.
package com.a.a.a;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the Activity when the dialog is confirmed or cancelled.
 */
public final class h implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private final Activity activity;

    public h(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
