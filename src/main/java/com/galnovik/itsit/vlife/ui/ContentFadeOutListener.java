package com.galnovik.itsit.vlife.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Swaps the content view out for the weather layout.
 */
final class ContentFadeOutListener implements Animation.AnimationListener {

	final WeatherProductActivity activity;

	ContentFadeOutListener(WeatherProductActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onAnimationEnd(Animation animation) {
		activity.contentView.setVisibility(View.INVISIBLE);
		activity.contentView.setEnabled(true);
	}

	@Override
    public final void onAnimationRepeat(Animation animation) {

	}

	@Override
    public final void onAnimationStart(Animation animation) {
		// Input is blocked during the fade, and the weather layout must be visible before it shows
		// through.
		activity.contentView.setEnabled(false);
		activity.weatherLayout.setVisibility(View.VISIBLE);
	}

}
