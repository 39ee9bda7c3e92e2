// Stand-in for the Sina Weibo SDK: the callback of the sign-in dialog.
package com.weibo.net;

import android.os.Bundle;

/**
 * Receives the outcome of Weibo.authorize.
 */
public interface WeiboDialogListener {

    /** Called with "access_token" and "expires_in" on success. */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onError(DialogError e);

    void onCancel();
}
