/*
 * Abstract base for product list screens: it puts the product list layout into the title bar's
 * content area, inflates the loading stub, and wires the retry text, row taps and pull-to-refresh.
 * Subclasses supply loadData for the first load and refreshData for a pull. Load code updates the
 * protected fields below, which hold the list, its adapter and the loading views.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.itsit.vlife.R;
import com.galnovik.itsit.vlife.model.Product;
import com.galnovik.itsit.vlife.ui.adapter.ProductListAdapter;
import com.galnovik.odc3.extlistview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 商品列表页面基类
 */
public abstract class BaseProductListActivity extends TitleBarActivity
    implements AdapterView.OnItemClickListener {

  /**
   * Runs on a retry tap, right after onClick has hidden the empty text and shown the spinner.
   */
  public abstract void loadData();

  public abstract void refreshData();

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_empty:
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The spinner stays visible until the load code hides it.
        loadData();
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // 列表首行为下拉刷新头部
    Product product = (Product) adapter.getItem(position - 1);
    Intent intent = new Intent(this, ProductDetailActivity.class);
    // The putExtra overload accepts only a Serializable or Parcelable value, so Product must be
    // one of them for this call to compile.
    intent.putExtra("product", product);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This goes through TitleBarActivity's override, so the layout lands inside the title-bar
    // frame and not as the whole window.
    setContentView(R.layout.product_list);
    // A ViewStub can be inflated only once, so the returned view is kept in loadingView and used
    // for the spinner and empty-text lookups.
    loadingView = ((ViewStub) findViewById(R.id.vs_loading)).inflate();
    progressBar = (ProgressBar) loadingView.findViewById(R.id.pb_loading);
    emptyView = (TextView) loadingView.findViewById(R.id.tv_empty);
    listView = (PullToRefreshListView) findViewById(R.id.lv_product);

    emptyView.setOnClickListener(this);
    listView.setOnItemClickListener(this);
    listView.setOnRefreshListener(new PullRefreshListener(this));
  }

  /**
   * Rows shown by the adapter; the preview tasks add to this same list object, so an adapter built
   * on it sees the changes.
   */
  protected ArrayList items = new ArrayList();

  protected TextView emptyView;

  protected ProductListAdapter adapter;

  protected View loadingView;

  protected ProgressBar progressBar;

  protected PullToRefreshListView listView;

  /**
   * Set to true once a load or refresh has produced data and attached the adapter.
   */
  protected boolean loaded = false;

}
