package com.galnovik.itsit.vlife.weibo;

import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

/**
 * Handles the result of the Sina authorization dialog. Cancel, error and exception are only
 * logged, so stored preferences stay as they were.
 */
final class SinaAuthDialogListener implements WeiboDialogListener {
   final WeiBoSyncActivity activity;

   SinaAuthDialogListener(WeiBoSyncActivity activity) {
      this.activity = activity;
   }

   public final void onCancel() {
      Log.i("WeiBoSyncActivity", "onCancel------------------");
   }

   public final void onComplete(Bundle values) {
      Log.i("WeiBoSyncActivity", "onComplete------------------");
      WeiBoSyncActivity syncActivity = this.activity;
      String value = values.getString("access_token");
      // pendingToken is overwritten even with null, so a response without a token clears any
      // earlier value.
      syncActivity.pendingToken = value;
      value = values.getString("expires_in");
      // Both token and expiry are required. If either is missing, nothing is stored and no toast
      // appears.
      if(this.activity.pendingToken != null && value != null) {
         StringBuilder info = new StringBuilder("access_token : ");
         info.append(this.activity.pendingToken);
         info.append("  ");
         info.append("expires_in: ");
         info.append(value);
         WeiBoSyncActivity.tokenInfo = info.toString();
         AccessToken accessToken = new AccessToken(this.activity.pendingToken, "YOUR_SINA_APP_SECRET");
         accessToken.setExpiresIn(value);
         Weibo.getInstance().setAccessToken(accessToken);
         this.activity.prefsEditor.putBoolean("sina_sync", true);
         Editor editor = this.activity.prefsEditor;
         // The stored token is read back from sinaWeibo, after setAccessToken above.
         value = this.activity.sinaWeibo.getAccessToken().getToken();
         editor.putString("sina_access_token", value);
         this.activity.prefsEditor.putString("sina_appkey", Weibo.getAppKey());
         StringBuilder keyInfo = new StringBuilder("sina_appkey:");
         keyInfo.append(Weibo.getAppKey());
         Log.i("WeiBoSyncActivity", keyInfo.toString());
         // None of the puts above reach storage until this commit, which writes synchronously.
         this.activity.prefsEditor.commit();
         // Duration 1 is Toast.LENGTH_LONG.
         Toast.makeText(this.activity, "\u65b0\u6d6a\u5fae\u535a\u540c\u6b65\u6210\u529f", 1).show();
      }

   }

   public final void onError(DialogError error) {
      Log.i("WeiBoSyncActivity", "onError------------------");
      Log.i("WeiBoSyncActivity", error.getMessage());
   }

   public final void onWeiboException(WeiboException exception) {
      Log.i("WeiBoSyncActivity", "onWeiboException------------------");
      Log.i("WeiBoSyncActivity", exception.getMessage());
   }
}
