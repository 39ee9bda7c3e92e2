/*
 * Loads one page of recommended apps in the background, with the page number read from
 * activity.page. It appends the apps to the activity's list and refreshes the adapter. A null
 * result changes nothing.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;

import com.galnovik.itsit.vlife.api.AppInfoApi;
import com.galnovik.itsit.vlife.model.AppInfo;
import com.galnovik.itsit.vlife.util.NetworkUtils;

import java.util.ArrayList;

final class AppListLoadTask extends AsyncTask<Object, Object, Object> {

	final AppRecommendationCenterActivity activity;

	AppListLoadTask(AppRecommendationCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return AppInfoApi.getAppInfo(activity.page);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<AppInfo> items = (ArrayList<AppInfo>)result;
		if (items != null) {
			activity.apps.addAll(items);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
    protected final void onPreExecute() {
		// Cancelling here keeps onPostExecute from running, so only the toast is shown.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			cancel(true);
			activity.showToast("网络连接异常，请您检查网络");
		}
	}

}
