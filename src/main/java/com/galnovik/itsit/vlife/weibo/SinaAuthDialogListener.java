/*
 * Handles the Sina Weibo authorization dialog for the sync settings screen and logs every callback
 * under the WeiBoSyncActivity tag. A result carrying both a token and an expiry becomes the Weibo
 * singleton's access token and is saved with the sync flag and app key in preferences, followed by
 * a long toast. Cancel, dialog errors and Weibo exceptions are only logged.
 */
package com.galnovik.itsit.vlife.weibo;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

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
      this.activity.pendingToken = values.getString("access_token");
      String expiresIn = values.getString("expires_in");
      // A missing token or expiry skips all saving, although pendingToken has already been
      // overwritten, possibly with null.
      if(this.activity.pendingToken != null && expiresIn != null) {
         WeiBoSyncActivity.tokenInfo = "access_token : " + this.activity.pendingToken + "  expires_in: " + expiresIn;
         AccessToken accessToken = new AccessToken(this.activity.pendingToken, "YOUR_SINA_APP_SECRET");
         accessToken.setExpiresIn(expiresIn);
         Weibo.getInstance().setAccessToken(accessToken);
         this.activity.prefsEditor.putBoolean("sina_sync", true);
         // The token comes from the activity's sinaWeibo, not from the local accessToken.
         this.activity.prefsEditor.putString("sina_access_token", this.activity.sinaWeibo.getAccessToken().getToken());
         this.activity.prefsEditor.putString("sina_appkey", Weibo.getAppKey());
         Log.i("WeiBoSyncActivity", "sina_appkey:" + Weibo.getAppKey());
         // Nothing is persisted until this commit; the puts above are only staged in the editor.
         this.activity.prefsEditor.commit();
         Toast.makeText(this.activity, "\u65b0\u6d6a\u5fae\u535a\u540c\u6b65\u6210\u529f", Toast.LENGTH_LONG).show();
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
