/*
 * Dialog button handler that closes the owning WeiboSendActivity, whichever button was pressed.
 */
package com.galnovik.itsit.vlife.weibo;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {
   final WeiboSendActivity activity;

   FinishActivityClickListener(WeiboSendActivity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.activity.finish();
   }
}
