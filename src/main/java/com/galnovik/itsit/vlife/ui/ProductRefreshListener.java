/*
 * On a pull to refresh, starts a new WeatherListLoadTask. That task reads the activity's current
 * city and page index through this listener.
 */
package com.galnovik.itsit.vlife.ui;

import com.galnovik.odc3.extlistview.OnRefreshListener;

final class ProductRefreshListener implements OnRefreshListener {

	final WeatherProductActivity activity;

	ProductRefreshListener(WeatherProductActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onRefresh() {
		new WeatherListLoadTask(this).execute();
	}

}
