package com.galnovik.itsit.vlife.weibo;

import android.text.Editable;
import android.text.TextWatcher;

final class CharCountTextWatcher implements TextWatcher {
   final WeiboSendActivity activity;

   CharCountTextWatcher(WeiboSendActivity activity) {
      this.activity = activity;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Shows how many of the 140 characters are still left
      // Counts the whole field, not the changed range. An empty field gives 140, and 150
      // characters give -10, so the count goes negative past the limit.
      this.activity.contentCount.setText(
            String.valueOf(140 - this.activity.contentEdit.getText().toString().length()));
   }
}
