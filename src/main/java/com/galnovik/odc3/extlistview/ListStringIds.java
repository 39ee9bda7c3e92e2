/*
 * Holds four fixed int constants naming the strings used by the extended list view's refresh
 * header.
 */
package com.galnovik.odc3.extlistview;

public final class ListStringIds {

    public static final int refreshDate = 0x7f060001;

    public static final int pullToRefresh = 0x7f060002;

    public static final int releaseToRefresh = 0x7f060003;

    public static final int refreshing = 0x7f060004;
}
