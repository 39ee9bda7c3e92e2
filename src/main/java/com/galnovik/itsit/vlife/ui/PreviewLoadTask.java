/*
 * Makes the first product fetch for the preview screen in the background. Back on the UI thread it
 * appends the results to the activity's items, builds and attaches a ProductListAdapter and sets
 * loaded. A null result shows the retry text instead, and in both cases the spinner is hidden.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.AsyncTask;
import android.view.View;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.util.NetworkUtils;
import com.galnovik.itsit.vlife.ui.adapter.ProductListAdapter;

import java.util.ArrayList;

final class PreviewLoadTask extends AsyncTask {

  PreviewLoadTask(PreviewProductActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object... args) {
    // onPostExecute casts the result to an ArrayList and treats null as a failed load.
    return ItemsApi.getItems("jqyg", -1);
  }

  @Override
  protected final void onPostExecute(Object result) {
    ArrayList products = (ArrayList) result;
    if (products != null) {
      // Adding to the existing list keeps the object that the new adapter is built on.
      activity.items.addAll(products);
      activity.adapter = new ProductListAdapter(activity, activity.items);
      activity.listView.setAdapter(activity.adapter);
      activity.loaded = true;
    } else activity.emptyView.setVisibility(View.VISIBLE);
    activity.progressBar.setVisibility(View.GONE);
  }

  @Override
  protected final void onPreExecute() {
    // Cancelling before doInBackground starts keeps the request from running, and onPostExecute is
    // not called, so the spinner is swapped for the retry text here.
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      cancel(true);
      activity.showToast("网络连接异常，请您检查网络");
      activity.progressBar.setVisibility(View.GONE);
      activity.emptyView.setVisibility(View.VISIBLE);
    }
  }

  final PreviewProductActivity activity;
}
