/*
 * As soon as the animation starts, the action button is disabled and the weather layout becomes
 * visible, so the layout shows during the whole animation. At the end the button is hidden but
 * enabled again, so it works once it is made visible.
 */
package com.galnovik.itsit.vlife.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the weather layout and hides the action button while it is open.
 */
final class ContentFadeOutListener implements Animation.AnimationListener {

	final WeatherProductActivity activity;

	ContentFadeOutListener(WeatherProductActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onAnimationEnd(Animation animation) {
		activity.actionButton.setVisibility(View.INVISIBLE);
		activity.actionButton.setEnabled(true);
	}

	@Override
    public final void onAnimationRepeat(Animation animation) {

	}

	@Override
    public final void onAnimationStart(Animation animation) {
		activity.actionButton.setEnabled(false);
		activity.weatherLayout.setVisibility(View.VISIBLE);
	}

}
