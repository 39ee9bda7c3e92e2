/*
 * Reacts to the Sina sync switch: turning it on starts authorization through the activity, and
 * turning it off saves sina_sync as false at once.
 */
package com.galnovik.itsit.vlife.weibo;

import android.widget.CompoundButton;

final class SyncSwitchListener implements CompoundButton.OnCheckedChangeListener {
   final WeiBoSyncActivity activity;

   SyncSwitchListener(WeiBoSyncActivity activity) {
      this.activity = activity;
   }

   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(isChecked) {
         this.activity.authorizeSina();
      } else {
         this.activity.prefsEditor.putBoolean("sina_sync", false);
         this.activity.prefsEditor.commit();
      }

   }
}
