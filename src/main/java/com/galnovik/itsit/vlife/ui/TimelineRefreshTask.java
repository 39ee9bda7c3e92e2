package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.util.NetworkUtils;

import java.util.ArrayList;

final class TimelineRefreshTask extends AsyncTask {

	final TimelineRefreshListener owner;

	TimelineRefreshTask(TimelineRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Uses whichever slot is selected when the background work runs.
		return ItemsApi.getItems("xsg", owner.activity.currentSlot);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ArrayList products = (ArrayList) obj;
		if (products != null) {
			// Replaces the list, unlike ProductLoadTask, which appends.
			owner.activity.products.clear();
			owner.activity.products.addAll(products);
			owner.activity.productAdapter.notifyDataSetChanged();
		}
		// The header closes whether or not data arrived.
		owner.activity.productList.onRefreshComplete();
	}

	@Override
	protected final void onPreExecute() {
		// When offline the task is cancelled here, so onPostExecute never runs: the message is
		// shown and the header closes.
		if (!NetworkUtils.isNetworkAvailable(owner.activity)) {
			cancel(true);
			owner.activity.showToast("网络连接异常，请您检查网络");
			owner.activity.productList.onRefreshComplete();
		}
	}

}
