/*
 * Loads NewProductActivity's list one time: it fetches ItemsApi.getItems("xpq", -1) in the
 * background and appends the products to activity.items. It then builds a ProductListAdapter over
 * that list, attaches it and marks the activity loaded. A null result shows the empty view
 * instead, and the progress bar hides in both cases.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;
import android.view.View;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.model.Product;
import com.galnovik.itsit.vlife.ui.adapter.ProductListAdapter;
import com.galnovik.itsit.vlife.util.NetworkUtils;

import java.util.ArrayList;

final class NewProductLoadTask extends AsyncTask<Object, Object, Object> {
	final NewProductActivity activity;

	NewProductLoadTask(NewProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return ItemsApi.getItems("xpq", -1);
	}

	@Override
    protected final void onPostExecute(Object result) {
    	final ArrayList<Product> items = (ArrayList<Product>)result;
        if (items != null) {
			activity.items.addAll(items);
			activity.adapter = new ProductListAdapter(activity, activity.items);
			activity.listView.setAdapter(activity.adapter);
    		// loaded is set only on success, so after a failed load the tab can request the data
    		// again.
    		activity.loaded = true;
        } else
            activity.emptyView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }

	@Override
	protected final void onPreExecute() {
		// Cancelling here means onPostExecute is not called for this run, so the spinner is swapped
		// for the retry text here.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			cancel(true);
			activity.showToast("网络连接异常，请您检查网络");
			activity.progressBar.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}

	}

}
