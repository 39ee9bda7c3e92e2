/*
 * Counts down once per second to a slot's start time on its page, then hands the page to
 * showBuying, which starts a second timer for the buying period.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Calendar;

final class SlotCountdownTimer extends CountDownTimer {

	final TimelineProductActivity activity;

	private final Calendar slotStart;
	private final Calendar slotEnd;
	private final View slotView;

	SlotCountdownTimer(TimelineProductActivity activity,
			long millisInFuture, View slotView, Calendar slotStart,
			Calendar slotEnd) {
		super(millisInFuture, 1000);

		this.activity = activity;
		this.slotView = slotView;
		this.slotStart = slotStart;
		this.slotEnd = slotEnd;
	}

	/**
	 * At this point the time is about slotStart, so showBuying's timer covers the whole slot: for
	 * 10:00 to 14:00 that is four hours.
	 */
	@Override
	public final void onFinish() {
		// 如果过了开始抢购时间，就开始显示抢购状态
		activity.showBuying(this.slotView, this.slotStart, this.slotEnd);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		TimelineProductActivity.showCountdown(this.slotView, millisUntilFinished);
	}

}
