/*
 * Sets the counter to 140 minus the content length on every key event the field receives, for any
 * key, both press and release.
 */
package com.galnovik.itsit.vlife.weibo;

import android.view.KeyEvent;
import android.view.View;

final class CharCountKeyListener implements View.OnKeyListener {
   final WeiboSendActivity activity;

   CharCountKeyListener(WeiboSendActivity activity) {
      this.activity = activity;
   }

   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      this.activity.contentCount.setText(
            String.valueOf(140 - this.activity.contentEdit.getText().toString().length()));
      // Returning false lets the key still reach the text field.
      return false;
   }
}
