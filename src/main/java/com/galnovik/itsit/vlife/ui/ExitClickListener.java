/*
 * Exits the app from a dialog button by finishing the main activity and then killing the app's own
 * process.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
