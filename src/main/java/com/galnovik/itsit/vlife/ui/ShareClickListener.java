/*
 * Opens the Weibo compose screen from a dialog button, whichever button was pressed. The share
 * text from MoreActivity is passed as the "weibocontent" extra.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.galnovik.itsit.vlife.weibo.WeiboSendActivity;

final class ShareClickListener implements DialogInterface.OnClickListener {

	final MoreActivity activity;

	ShareClickListener(MoreActivity activity) {
        this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		Intent intentWeiboSend = new Intent(activity, WeiboSendActivity.class);
		intentWeiboSend.putExtra("weibocontent",
                MoreActivity.getShareText());
        activity.startActivity(intentWeiboSend);
	}

}
