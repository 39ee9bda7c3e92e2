/*
 * Counts down a slot's buying period once per second, writing the remaining time into the slot
 * page's digits and switching the page to its ended state when time runs out.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.CountDownTimer;
import android.view.View;

final class SlotBuyingTimer extends CountDownTimer {

	final TimelineProductActivity activity;
	private final View slotView;

	SlotBuyingTimer(TimelineProductActivity activity,
			long millisInFuture, View slotView) {
		super(millisInFuture, 1000);

		this.activity = activity;
		this.slotView = slotView;
	}

	@Override
	public final void onFinish() {
		// 如果过了抢购结束时间，就显示结束状态
		TimelineProductActivity.showEndBuy(this.slotView);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		TimelineProductActivity.showCountdown(this.slotView, millisUntilFinished);
	}

}
