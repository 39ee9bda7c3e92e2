/*
 * Holds one style resource ID, ContentOverlay, for applying that style by ID.
 */
package com.weibo.android;

public final class R$style
{

    public static final int ContentOverlay = 0x7f090000;

    public R$style()
    {
    }
}
