/*
 * Fetches weather for a city name in the background. On success it shows the weather pages, stores
 * the city as current and loads products for that city and the current page index. On a null
 * result the empty view appears instead. The loading bar hides in both cases.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;
import android.view.View;

import com.galnovik.itsit.vlife.api.WeatherApi;
import com.galnovik.itsit.vlife.util.NetworkUtils;

import java.util.ArrayList;

final class CityWeatherLoadTask extends AsyncTask<String, Object, Object> {
    //请求的城市名
    private String cityName;

	final WeatherProductActivity activity;
	

	CityWeatherLoadTask(WeatherProductActivity weatherProductActivity) {
        this.activity = weatherProductActivity;
	}

	@Override
	protected final Object doInBackground(String... params) {
        final WeatherApi weatherApi = new WeatherApi();
        // The city is kept in a field because onPostExecute gets only the result, yet it must
        // store the name as currentCity.
        cityName = params[0];
		return weatherApi.getWeatherInfo(cityName);
	}

	@Override
    protected final void onPostExecute(Object result) {
    	final ArrayList items = (ArrayList)result;
    	if (items != null) {
			activity.showWeatherPages(items);
    		activity.currentCity = cityName;
			activity.loadProducts(cityName, activity.currentIndex);
    	} else
            activity.emptyView.setVisibility(View.VISIBLE);
        activity.loadingBar.setVisibility(View.GONE);
    }

	@Override
	protected final void onPreExecute() {
		// Cancelled, onPostExecute does not run: the loading bar gives way to the retry text here.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			cancel(true);
			activity.showToast("网络连接异常，请您检查网络");
			activity.loadingBar.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

}
