/*
 * States of the pull-to-refresh header, moved between by PullToRefreshListView's touch handling.
 */
package com.galnovik.odc3.extlistview;

enum RefreshState {
    NORMAL,

    PULL_TO_REFRESH,

    RELEASE_TO_REFRESH,

    REFRESHING;
}
