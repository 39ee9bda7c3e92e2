/*
 * Handles download messages by their what code. Code 0 carries an Integer progress for the dialog.
 * Code 1 carries a File to open after the dialog closes. Code 2 closes the dialog and shows a
 * failure toast. Other codes are ignored.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UpdateProgressHandler extends Handler {

	final AppRecommendationCenterActivity activity;

	UpdateProgressHandler(AppRecommendationCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int progress = (Integer)msg.obj;
			activity.progressDialog.setProgress(progress);
			break;
		case 1:
			activity.progressDialog.dismiss();
			File apk = (File)msg.obj;
			activity.openApk(apk);
			break;
		case 2:
			activity.progressDialog.dismiss();
			activity.showToast("应用下载失败");
			break;
		}
	}

}
