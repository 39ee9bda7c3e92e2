/*
 * Preview-product list: sets the title and fills the two data hooks of BaseProductListActivity
 * with a new PreviewLoadTask or PreviewRefreshTask each time, since an AsyncTask instance runs
 * only once.
 */
package com.galnovik.itsit.vlife.ui;

import com.itsit.vlife.R;

public class PreviewProductActivity extends BaseProductListActivity {

	@Override
	public final void initData() {
		super.initData();
		titleView.setText(R.string.pre_product);
	}

	@Override
	public final void loadData() {
		new PreviewLoadTask(PreviewProductActivity.this).execute();
	}

	@Override
	public final void refreshData() {
		new PreviewRefreshTask(PreviewProductActivity.this).execute();
	}

}
