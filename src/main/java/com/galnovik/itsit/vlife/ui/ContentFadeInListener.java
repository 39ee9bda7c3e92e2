/*
 * The up button is disabled for as long as the animation runs and is enabled again only after the
 * weather layout is gone. This way it takes no presses mid-animation.
 */
package com.galnovik.itsit.vlife.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the weather layout and brings back the action button that reopens it.
 */
final class ContentFadeInListener implements Animation.AnimationListener {

	final WeatherProductActivity activity;

	ContentFadeInListener(WeatherProductActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onAnimationEnd(Animation animation) {
		activity.weatherLayout.setVisibility(View.GONE);
		activity.actionButton.setVisibility(View.VISIBLE);
		activity.upButton.setEnabled(true);
	}

	@Override
    public final void onAnimationRepeat(Animation animation) {

	}

	@Override
    public final void onAnimationStart(Animation animation) {
		// Disabling at the start pairs with the enable in onAnimationEnd; if the animation never
		// ends, the button stays off.
		activity.upButton.setEnabled(false);
	}

}
