/*
 * Holds the single layout resource ID used to inflate the share view.
 */
package com.weibo.android;

public final class R$layout
{

    public static final int share_mblog_view = 0x7f030013;

    public R$layout()
    {
    }
}
