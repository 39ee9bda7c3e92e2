/*
 * Integer IDs naming colour resources, passed to Android resource lookups in place of literal
 * colour values.
 */
package com.weibo.android;

public final class R$color
{

    public static final int dialog_title_blue = 0x7f070002;
    public static final int text_num_gray = 0x7f070001;
    public static final int transparent = 0x7f070000;

    public R$color()
    {
    }
}
