package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.model.Product;

import java.util.ArrayList;

/**
 * params[0] is the city and params[1] is the day index, passed as a string.
 */
final class ProductListLoadTask extends AsyncTask<String, Object, Object> {

	final WeatherProductActivity activity;

	ProductListLoadTask(WeatherProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(String... params) {
		return ItemsApi.getWeatherData(params[0], params[1]);
	}

	@Override
    protected final void onPostExecute(Object result) {
    	final ArrayList<Product> items = (ArrayList<Product>)result;
    	// Results replace weatherItems, so a second load for the same page does not add its items twice.
    	if (items != null) {
			activity.weatherItems.clear();
			activity.weatherItems.addAll(items);
			activity.weatherAdapter.notifyDataSetChanged();
    	}
    }

}
