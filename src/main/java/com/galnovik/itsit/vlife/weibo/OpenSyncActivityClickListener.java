/*
 * Dialog button handler that starts WeiBoSyncActivity from the sending screen through
 * startActivityForResult with request code 0, whichever button was pressed.
 */
package com.galnovik.itsit.vlife.weibo;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSyncActivityClickListener implements DialogInterface.OnClickListener {
   final WeiboSendActivity activity;

   OpenSyncActivityClickListener(WeiboSendActivity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.activity, WeiBoSyncActivity.class);
      this.activity.startActivityForResult(intent, 0);
   }
}
