/*
 * Starts an app download from a dialog button. It shows the activity's progress dialog, then runs
 * a new DownloadTask that reports to the activity's handler. The task gets the stored URL and the
 * app name string.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.DialogInterface;

import com.itsit.vlife.R;
import com.galnovik.odc3.autoupdate.DownloadTask;

final class AppDownloadClickListener implements DialogInterface.OnClickListener {

	final AppRecommendationCenterActivity activity;
	private final String url;

	AppDownloadClickListener(AppRecommendationCenterActivity activity,
			String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		activity.showProgressDialog();
		// An AsyncTask runs only once, so each download gets a new task.
		activity.downloadHelper = new DownloadTask(activity.handler);
		activity.downloadHelper.execute(new String[] { url, activity.getString(R.string.app_name) });
	}

}
