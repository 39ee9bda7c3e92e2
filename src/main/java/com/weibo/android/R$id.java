/*
 * Integer IDs that pick out individual views inside an inflated layout, used with lookups such as
 * findViewById to reach each widget.
 */
package com.weibo.android;

public final class R$id
{

    /**
     * Every value in this class is distinct, so no two names resolve to the same view.
     */
    public static final int btnClose = 0x7f0a003b;
    public static final int btnSend = 0x7f0a003c;
    public static final int etEdit = 0x7f0a0044;
    public static final int flPic = 0x7f0a0041;
    public static final int ivDelPic = 0x7f0a0043;
    public static final int ivImage = 0x7f0a0042;
    public static final int llImage = 0x7f0a003d;
    public static final int ll_text_limit_unit = 0x7f0a003f;
    public static final int rlTitle = 0x7f0a003a;
    public static final int rlTotal = 0x7f0a003e;
    public static final int tv_text_limit = 0x7f0a0040;

    public R$id()
    {
    }
}
