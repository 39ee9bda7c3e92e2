/*
 * Drives the showing of the timeline screen's slot panel: the panel becomes visible as the
 * slide-in starts, and the action button is hidden once it ends.
 */
package com.galnovik.itsit.vlife.ui;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {

	final TimelineProductActivity activity;

	ShowAnimationListener(TimelineProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.actionButton.setVisibility(View.INVISIBLE);
		this.activity.actionButton.setEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// The action button stays disabled while the panel slides in, so it cannot start another
		// animation.
		this.activity.actionButton.setEnabled(false);
		this.activity.timelineLayout.setVisibility(View.VISIBLE);
	}

}
