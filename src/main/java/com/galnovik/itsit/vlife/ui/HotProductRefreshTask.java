package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.model.Product;
import com.galnovik.itsit.vlife.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Pull-to-refresh for the hot product list. It uses the same query as HotProductLoadTask.
 */
final class HotProductRefreshTask extends AsyncTask<Object, Object, Object> {

	final HotProductActivity activity;

	HotProductRefreshTask(HotProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new ItemsApi().getItems("bkq", -1);
	}

	@Override
    protected final void onPostExecute(Object result) {
    	final ArrayList<Product> items = (ArrayList<Product>)result;
        if (items != null) {
    		// The list is replaced, not appended to.
    		activity.items.clear();
			activity.items.addAll(items);
			activity.listView.onRefreshComplete();
			activity.adapter.notifyDataSetChanged();
    	}
    }

	@Override
	protected final void onPreExecute() {
		// With no network the task is cancelled without a toast, unlike HotProductLoadTask.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			cancel(true);
		}
	}

}
