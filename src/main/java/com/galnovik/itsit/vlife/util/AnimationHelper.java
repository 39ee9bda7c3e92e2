/*
 * Slides a view horizontally from fromX to toX pixels over 300 ms. Fill-after keeps it drawn at
 * toX when the animation ends, though its layout position does not change.
 */
package com.galnovik.itsit.vlife.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public final class AnimationHelper {

	/**
	 * 水平移动View
	 */
	public static final void translateView(View v, int fromX, int toX) {
		TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0, 0);
		anim.setDuration(300);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		v.startAnimation(anim);
	}

}
