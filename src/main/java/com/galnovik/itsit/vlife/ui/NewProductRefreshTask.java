package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;
import android.view.View;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.model.Product;
import com.galnovik.itsit.vlife.ui.adapter.ProductListAdapter;
import com.galnovik.itsit.vlife.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Pull-to-refresh for the new product list. It uses the same query as NewProductLoadTask.
 */
final class NewProductRefreshTask extends AsyncTask<Object, Object, Object> {

	final NewProductActivity activity;

	NewProductRefreshTask(NewProductActivity activity) {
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
    		// The list is replaced, not appended to.
    		activity.items.clear();
			activity.items.addAll(items);
			// After a failed first load there is no adapter yet: it is built as the load task does.
			if (activity.adapter == null) {
				activity.adapter = new ProductListAdapter(activity, activity.items);
				activity.listView.setAdapter(activity.adapter);
				activity.emptyView.setVisibility(View.GONE);
				activity.loaded = true;
			}
			activity.adapter.notifyDataSetChanged();
    	}
        // The header closes whether or not data arrived.
        activity.listView.onRefreshComplete();
    }

	@Override
	protected final void onPreExecute() {
		// With no network the task is cancelled without a toast, unlike NewProductLoadTask, and
		// the header closes.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			cancel(true);
			activity.listView.onRefreshComplete();
		}
	}

}
