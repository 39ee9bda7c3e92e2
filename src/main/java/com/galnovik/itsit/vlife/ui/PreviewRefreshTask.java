/*
 * Reloads the preview screen's products for a pull-to-refresh, fetching in the background and
 * replacing the activity's items on the UI thread.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;
import android.view.View;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.util.NetworkUtils;
import com.galnovik.itsit.vlife.ui.adapter.ProductListAdapter;

import java.util.ArrayList;

/**
 * Pull-to-refresh reload. It reuses the adapter built by PreviewLoadTask, or builds it when the
 * first load failed.
 */
final class PreviewRefreshTask extends AsyncTask {

  PreviewRefreshTask(PreviewProductActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object... args) {
    return ItemsApi.getItems("jqyg", -1);
  }

  @Override
  protected final void onPostExecute(Object result) {
    ArrayList products = (ArrayList) result;
    // On a null result the old rows stay on screen and only the header is closed.
    if (products != null) {
      // Clearing and refilling the same list, rather than assigning a new one, keeps an existing
      // adapter bound to it, so notifyDataSetChanged is enough to redraw.
      activity.items.clear();
      activity.items.addAll(products);
      if (activity.adapter == null) {
        activity.adapter = new ProductListAdapter(activity, activity.items);
        activity.listView.setAdapter(activity.adapter);
        // The retry text may still be showing from a failed first load, so it is hidden once rows
        // exist.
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
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      // onPostExecute does not run after this cancel, so the header has to be closed here or the
      // pull indicator stays open.
      cancel(true);
      activity.listView.onRefreshComplete();
    }
  }

  final PreviewProductActivity activity;

}
