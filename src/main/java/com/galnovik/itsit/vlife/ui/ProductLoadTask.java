/*
 * Loads one timeline slot's products off the main thread and appends them to the screen's shared
 * list, which loadProducts has emptied first; when offline it is cancelled before loading.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.util.NetworkUtils;

import java.util.ArrayList;

final class ProductLoadTask extends AsyncTask {

	final TimelineProductActivity activity;

	ProductLoadTask(TimelineProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Integer slot = (Integer) params[0];
		return ItemsApi.getItems("xsg", slot);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ArrayList products = (ArrayList) obj;
		// A null result leaves the cleared list as it is.
		if (products != null) {
			this.activity.products.addAll(products);
			this.activity.productAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final void onPreExecute() {
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			cancel(true);
			activity.showToast("网络连接异常，请您检查网络");
		}
	}

}
