/*
 * New-product list: sets the title and fills the two data hooks of BaseProductListActivity with a
 * new NewProductLoadTask or NewProductRefreshTask each time, since an AsyncTask instance runs only
 * once.
 */
package com.galnovik.itsit.vlife.ui;

import com.itsit.vlife.R;

public class NewProductActivity extends BaseProductListActivity {

	@Override
	public final void initData() {
		super.initData();
		titleView.setText(R.string.new_product);
	}

	@Override
	public final void loadData() {
		new NewProductLoadTask(NewProductActivity.this).execute();
	}

	@Override
	public final void refreshData() {
		new NewProductRefreshTask(NewProductActivity.this).execute();
	}

}
