/*
 * Handles the Sina Weibo authorization dialog for the sending screen. On success it installs the
 * new access token in the Weibo singleton, stages the sync flag, token and app key in the
 * activity's preference editor and commits them, lights the Sina button and shows a long toast.
 * Cancel, dialog errors and Weibo exceptions do nothing.
 */
package com.galnovik.itsit.vlife.weibo;

import android.os.Bundle;
import android.widget.Toast;

import com.itsit.vlife.R;
import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

final class SendAuthDialogListener implements WeiboDialogListener {
   final WeiboSendActivity activity;

   SendAuthDialogListener(WeiboSendActivity activity) {
      this.activity = activity;
   }

   public final void onCancel() {
   }

   public final void onComplete(Bundle values) {
      this.activity.pendingToken = values.getString("access_token");
      String expiresIn = values.getString("expires_in");
      // Both values must be present; if either is missing, nothing is stored and only pendingToken
      // has changed, possibly to null.
      if(this.activity.pendingToken != null && expiresIn != null) {
         WeiboSendActivity.tokenInfo = "access_token : " + this.activity.pendingToken + "  expires_in: " + expiresIn;
         AccessToken accessToken = new AccessToken(this.activity.pendingToken, "YOUR_SINA_APP_SECRET");
         accessToken.setExpiresIn(expiresIn);
         Weibo.getInstance().setAccessToken(accessToken);
         this.activity.prefsEditor.putBoolean("sina_sync", true);
         // The saved token is read back from the activity's sinaWeibo rather than taken from
         // accessToken.
         this.activity.prefsEditor.putString("sina_access_token", this.activity.sinaWeibo.getAccessToken().getToken());
         this.activity.prefsEditor.putString("sina_appkey", Weibo.getAppKey());
         this.activity.prefsEditor.commit();
         this.activity.sinaButton.setBackgroundResource(R.drawable.sina_light);
         Toast.makeText(this.activity, "\u65b0\u6d6a\u5fae\u535a\u540c\u6b65\u6210\u529f", Toast.LENGTH_LONG).show();
      }

   }

   public final void onError(DialogError error) {
   }

   public final void onWeiboException(WeiboException exception) {
   }
}
