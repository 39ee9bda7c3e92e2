/*
 * Drives the hiding of the timeline screen's slot panel, swapping it for the action button once
 * the slide-out animation ends.
 */
package com.galnovik.itsit.vlife.ui;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

	final TimelineProductActivity activity;

	HideAnimationListener(TimelineProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.timelineLayout.setVisibility(View.GONE);
		this.activity.actionButton.setVisibility(View.VISIBLE);
		this.activity.upButton.setEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Disabling up for the animation's length stops a second tap from restarting it midway;
		// onAnimationEnd enables it again.
		this.activity.upButton.setEnabled(false);
	}

}
