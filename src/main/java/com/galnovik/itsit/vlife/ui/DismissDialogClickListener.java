/*
 * Closes the dialog whose button was pressed, whichever button it was, and does nothing else.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final AppRecommendationCenterActivity activity;

	DismissDialogClickListener(AppRecommendationCenterActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
