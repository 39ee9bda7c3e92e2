/*
 * Posts a check-in for the given user id in the background. It shows the share dialog on success
 * and a failure toast otherwise.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;

final class SignInTask extends AsyncTask<Object, Object, Object> {
	private final String userId;

	final MoreActivity activity;

	SignInTask(MoreActivity moreActivity, String userId) {
        this.activity = moreActivity;
		this.userId = userId;
	}

	@Override
	protected final Object doInBackground(Object... params) {
        return MoreActivity.postCheckIn(userId);
	}

	@Override
    protected final void onPostExecute(Object result) {
    	// The result is unboxed, so postCheckIn must return a non-null Boolean.
    	boolean success = (Boolean)result;
    	if (success) {
			activity.showShareDialog();
    	} else
            activity.showToast("签到失败，请重试");
    }

}
