package com.galnovik.itsit.vlife.weibo;

import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.widget.Toast;

import com.itsit.vlife.R;
import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

/**
 * Same token handling as SinaAuthDialogListener, plus lighting the Sina button on success. Cancel,
 * error and exception are ignored without any message.
 */
final class SendAuthDialogListener implements WeiboDialogListener {
   final WeiboSendActivity activity;

   SendAuthDialogListener(WeiboSendActivity activity) {
      this.activity = activity;
   }

   public final void onCancel() {
   }

   public final void onComplete(Bundle values) {
      WeiboSendActivity sendActivity = this.activity;
      String value = values.getString("access_token");
      sendActivity.pendingToken = value;
      value = values.getString("expires_in");
      // A missing token or expiry leaves preferences and the button unchanged.
      if(this.activity.pendingToken != null && value != null) {
         StringBuilder info = new StringBuilder("access_token : ");
         info.append(this.activity.pendingToken);
         info.append("  ");
         info.append("expires_in: ");
         info.append(value);
         WeiboSendActivity.tokenInfo = info.toString();
         AccessToken accessToken = new AccessToken(this.activity.pendingToken, "YOUR_SINA_APP_SECRET");
         accessToken.setExpiresIn(value);
         Weibo.getInstance().setAccessToken(accessToken);
         this.activity.prefsEditor.putBoolean("sina_sync", true);
         Editor editor = this.activity.prefsEditor;
         value = this.activity.sinaWeibo.getAccessToken().getToken();
         editor.putString("sina_access_token", value);
         this.activity.prefsEditor.putString("sina_appkey", Weibo.getAppKey());
         this.activity.prefsEditor.commit();
         // The button changes only after the commit, so it matches the stored state.
         this.activity.sinaButton.setBackgroundResource(R.drawable.sina_light);
         Toast.makeText(this.activity, "\u65b0\u6d6a\u5fae\u535a\u540c\u6b65\u6210\u529f", 1).show();
      }

   }

   public final void onError(DialogError error) {
   }

   public final void onWeiboException(WeiboException exception) {
   }
}
