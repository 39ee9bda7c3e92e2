package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.model.Product;
import com.galnovik.itsit.vlife.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Reloads the weather product list for the current city and day. The old list is replaced, not
 * appended to.
 */
final class WeatherListLoadTask extends AsyncTask<Object, Object, Object> {

	final ProductRefreshListener refreshListener;

	WeatherListLoadTask(ProductRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// currentCity and currentIndex are read when the task runs, not when it is created.
		return ItemsApi.getWeatherData(refreshListener.activity.currentCity, String.valueOf(refreshListener.activity.currentIndex));
	}

	@Override
    protected final void onPostExecute(Object result) {
    	final ArrayList<Product> items = (ArrayList<Product>)result;
    	// A null result leaves the list as it was. The refresh header closes either way.
    	if (items != null) {
    		refreshListener.activity.weatherItems.clear();
    		refreshListener.activity.weatherItems.addAll(items);
    		refreshListener.activity.weatherAdapter.notifyDataSetChanged();
    	}
    	refreshListener.activity.weatherList.onRefreshComplete();
    }

	@Override
	protected final void onPreExecute() {
		// Cancelling here means onPostExecute is not called for this run, so the header closes here.
		if (!NetworkUtils.isNetworkAvailable(refreshListener.activity)) {
			cancel(true);
			refreshListener.activity.showToast("网络连接异常，请您检查网络");
			refreshListener.activity.weatherList.onRefreshComplete();
		}
	}

}
