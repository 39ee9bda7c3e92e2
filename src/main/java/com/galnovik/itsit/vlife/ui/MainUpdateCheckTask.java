/*
 * Sends the current version code to VersionApi in the background and shows an update dialog when a
 * URL comes back. A null result does nothing.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;

import com.galnovik.itsit.vlife.api.VersionApi;
import com.galnovik.itsit.vlife.util.AppVersion;
import com.galnovik.odc3.autoupdate.UpdatePrompt;

final class MainUpdateCheckTask extends AsyncTask<Object, Object, Object> {
	private UpdatePrompt updater;
	final MainActivity activity;

	MainUpdateCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return VersionApi.checkVersion(AppVersion.getVersionCode());
	}

	@Override
	protected final void onPostExecute(Object result) {
		String updateUrl = (String) result;
		if (updateUrl != null)
			updater.showUpdateDialog(updateUrl);
		super.onPostExecute(updateUrl);
	}

	@Override
	protected final void onPreExecute() {
		// The UpdatePrompt is created here, on the UI thread, and it must exist before
		// onPostExecute uses it.
		updater = new UpdatePrompt(activity);
		super.onPreExecute();
	}
}
