package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Pull-to-refresh reload. It reuses the adapter built by PreviewLoadTask, so it assumes a first
 * load has succeeded.
 */
final class PreviewRefreshTask extends AsyncTask {

  PreviewRefreshTask(PreviewProductActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object... args) {
    return (new ItemsApi()).getItems("jqyg", -1);
  }

  @Override
  protected final void onPostExecute(Object result) {
    ArrayList products = (ArrayList) result;
    if (products != null) {
      // Cleared and refilled in place, because the adapter holds this same list. A null result
      // leaves the list unchanged.
      activity.items.clear();
      activity.items.addAll(products);
      activity.listView.onRefreshComplete();
      activity.adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected final void onPreExecute() {
    if (!NetworkUtils.isNetworkAvailable(activity)) cancel(true);
  }

  final PreviewProductActivity activity;

}
