/*
 * Adapts the extended list view's refresh callback to a product list screen: each onRefresh calls
 * the owner's refreshData, and the listener keeps a strong reference to that owner.
 */
package com.galnovik.itsit.vlife.ui;

import com.galnovik.odc3.extlistview.OnRefreshListener;

/**
 * Forwards pull-to-refresh to the owner's refreshData.
 */
final class PullRefreshListener implements OnRefreshListener {

	final BaseProductListActivity owner;

	PullRefreshListener(BaseProductListActivity baseProductListActivity) {
		this.owner = baseProductListActivity;
	}

	@Override
	public final void onRefresh() {
		owner.refreshData();
	}

}
