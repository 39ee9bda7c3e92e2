/*
 * Callback that PullToRefreshListView invokes when a release past the header height starts a
 * refresh.
 */
package com.galnovik.odc3.extlistview;

public interface OnRefreshListener {
    public abstract void onRefresh();
}
