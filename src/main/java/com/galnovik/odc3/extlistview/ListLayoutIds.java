/*
 * Holds the layout id that PullToRefreshListView inflates as its hidden pull-down header.
 */
package com.galnovik.odc3.extlistview;

public final class ListLayoutIds {

    public static final int headerLayout = 0x7f030003;
}
