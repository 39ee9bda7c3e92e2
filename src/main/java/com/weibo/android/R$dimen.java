/*
 * Integer IDs for the dimension resources behind dialog margins and title sizes, resolved at
 * runtime through Android resource lookups rather than fixed pixel values.
 */
package com.weibo.android;

public final class R$dimen
{

    public static final int dialog_bottom_margin = 0x7f080003;
    public static final int dialog_btn_close_right_margin = 0x7f080004;
    public static final int dialog_btn_close_top_margin = 0x7f080005;
    /**
     * Declaration order is alphabetical, not by value; dialog_left_margin holds the lowest ID.
     */
    public static final int dialog_left_margin = 0x7f080000;
    public static final int dialog_right_margin = 0x7f080002;
    public static final int dialog_title_height = 0x7f080007;
    public static final int dialog_title_logo_left_margin = 0x7f080006;
    public static final int dialog_top_margin = 0x7f080001;

    public R$dimen()
    {
    }
}
