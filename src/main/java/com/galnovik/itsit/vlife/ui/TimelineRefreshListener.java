/*
 * Starts a fresh TimelineRefreshTask on every pull-to-refresh, as an AsyncTask instance runs only
 * once.
 */
package com.galnovik.itsit.vlife.ui;

import com.galnovik.odc3.extlistview.OnRefreshListener;

final class TimelineRefreshListener implements OnRefreshListener {

	final TimelineProductActivity activity;

	TimelineRefreshListener(TimelineProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		TimelineRefreshTask task = new TimelineRefreshTask(this);
		task.execute();
	}

}
