/*
 * Integer IDs for image and background resources, used wherever an Android API takes a drawable
 * resource ID rather than a loaded image.
 */
package com.weibo.android;

public final class R$drawable
{

    /**
     * Each ID shares the upper half 0x7f02, but the low halves skip values (0x12 jumps to 0x14),
     * so no code should assume consecutive IDs.
     */
    public static final int bg_btn = 0x7f020002;
    public static final int bg_content = 0x7f020003;
    public static final int bg_delwords = 0x7f020005;
    public static final int bg_delwords_nor = 0x7f020006;
    public static final int bg_delwords_sel = 0x7f020007;
    public static final int bg_title = 0x7f020009;
    public static final int close_normal = 0x7f020010;
    public static final int close_press = 0x7f020011;
    public static final int close_selector = 0x7f020012;
    public static final int del_pic = 0x7f020014;
    public static final int dialog_bg = 0x7f020015;
    public static final int dota = 0x7f020018;
    public static final int icon = 0x7f02001b;
    public static final int icon_delwords = 0x7f02001c;
    public static final int image_background = 0x7f02001d;
    public static final int title_logo = 0x7f020042;

    public R$drawable()
    {
    }
}
