package com.galnovik.itsit.vlife.ui;

import android.content.DialogInterface;

import com.itsit.vlife.R;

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
		// The dialog is shown first so progress messages have something to update.
		AppRecommendationCenterActivity.showProgressDialog(activity);
		activity.downloadHelper.execute(url, activity.getString(R.string.app_name));
	}

}
