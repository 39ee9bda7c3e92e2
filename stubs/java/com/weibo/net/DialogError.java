// Stand-in for the Sina Weibo SDK: the error reported by the sign-in dialog.
package com.weibo.net;

/**
 * An error in the sign-in dialog. The stand-in never reports one.
 */
public class DialogError extends Exception {

    public DialogError(String message) {
        super(message);
    }
}
