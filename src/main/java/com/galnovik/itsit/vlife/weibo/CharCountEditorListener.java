/*
 * Updates the remaining-character counter to 140 minus the content length, but only when the
 * editor reports action id 16.
 */
package com.galnovik.itsit.vlife.weibo;

import android.view.KeyEvent;
import android.widget.TextView;

final class CharCountEditorListener implements TextView.OnEditorActionListener {
   final WeiboSendActivity activity;

   CharCountEditorListener(WeiboSendActivity activity) {
      this.activity = activity;
   }

   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      if(actionId == 16) {
         this.activity.contentCount.setText(
               String.valueOf(140 - this.activity.contentEdit.getText().toString().length()));
      }

      // Returning false leaves the action to the default handling too.
      return false;
   }
}
