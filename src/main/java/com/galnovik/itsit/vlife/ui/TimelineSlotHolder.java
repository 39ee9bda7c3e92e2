package com.galnovik.itsit.vlife.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Stored as each slot page's tag. Every time unit is split across two single-digit views.
 */
final class TimelineSlotHolder {

	// 状态提示
	TextView tip1View;
	TextView tip2View;
	TextView tip3View;

	// 时
	TextView hourFirstView;
	TextView hourSecondView;
	// 分
	TextView minuteFirstView;
	TextView minuteSecondView;
	// 秒
	TextView secondFirstView;
	TextView secondSecondView;

	// The page's running countdown, stopped when the page is bound again or the screen is destroyed
	CountDownTimer timer;

}
