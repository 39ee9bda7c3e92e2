/*
 * Integer IDs for text resources, so code refers to messages by ID and Android supplies the text,
 * letting translations change without code changes.
 */
package com.weibo.android;

public final class R$string
{

    /**
     * Every value here is distinct, so any two names resolve to different text entries.
     */
    public static final int app_name = 0x7f060000;
    public static final int attention = 0x7f060005;
    public static final int cancel = 0x7f060008;
    public static final int close = 0x7f06000b;
    public static final int del_pic = 0x7f060010;
    public static final int delete_all = 0x7f060006;
    public static final int hello = 0x7f060009;
    public static final int ok = 0x7f060007;
    public static final int please_login = 0x7f06000d;
    public static final int send = 0x7f06000a;
    public static final int send_failed = 0x7f06000f;
    public static final int send_sucess = 0x7f06000e;
    public static final int share_dialog_title = 0x7f06000c;

    public R$string()
    {
    }
}
