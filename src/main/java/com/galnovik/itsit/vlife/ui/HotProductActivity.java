/*
 * Hot-product list: sets the title and fills the two data hooks of BaseProductListActivity with a
 * new HotProductLoadTask or HotProductRefreshTask each time, since an AsyncTask instance runs only
 * once.
 */
package com.galnovik.itsit.vlife.ui;

import com.itsit.vlife.R;

public class HotProductActivity extends BaseProductListActivity {

	@Override
	public final void initData() {
		super.initData();
		titleView.setText(R.string.hot_product);
	}

	@Override
	public final void loadData() {
		new HotProductLoadTask(HotProductActivity.this).execute();
	}

	@Override
	public final void refreshData() {
		new HotProductRefreshTask(HotProductActivity.this).execute();
	}
}
