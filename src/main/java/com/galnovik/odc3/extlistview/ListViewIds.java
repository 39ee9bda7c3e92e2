/*
 * Ids of the header's child views, which PullToRefreshListView looks up once and then updates as
 * the refresh state changes.
 */
package com.galnovik.odc3.extlistview;

public final class ListViewIds {

    public static final int statusText = 0x7f0a0010;

    public static final int lastUpdateText = 0x7f0a0011;

    public static final int arrowImage = 0x7f0a000e;

    public static final int progressBar = 0x7f0a000f;
}
