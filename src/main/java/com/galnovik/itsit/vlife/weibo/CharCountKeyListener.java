package com.galnovik.itsit.vlife.weibo;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class CharCountKeyListener implements View.OnKeyListener {
   final WeiboSendActivity activity;

   CharCountKeyListener(WeiboSendActivity activity) {
      this.activity = activity;
   }

   /**
    * Fires for key down and key up, before the key reaches the field, so the count can lag one
    * keystroke. Returning false lets the key through.
    */
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      TextView countView = this.activity.contentCount;
      StringBuilder builder = new StringBuilder();
      keyCode = 140 - this.activity.contentEdit.getText().toString().length();
      countView.setText(builder.append(keyCode).toString());
      return false;
   }
}
