/*
 * When a dialog it is attached to is dismissed, stops the activity's current download task by
 * calling both cancel methods on downloadHelper.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.DialogInterface;

final class AppDialogDismissListener implements DialogInterface.OnDismissListener {

	final AppRecommendationCenterActivity activity;

	AppDialogDismissListener(AppRecommendationCenterActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onDismiss(DialogInterface dialog) {
		activity.downloadHelper.cancel();
		activity.downloadHelper.cancel(true);
	}

}
