/*
 * Draws one dot per page of the attached ViewPager's adapter, centred horizontally and spaced gap
 * pixels apart, with the current page's dot orange and the others light grey. Nothing is drawn
 * until a pager with an adapter is set. Each setter stores its value and calls invalidate, so the
 * next onDraw picks it up. The view does not listen to the pager itself; callers must call
 * setCurrentPosition as pages change.
 */
package com.galnovik.itsit.vlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器:ViewPager每页一个圆点,当前页的圆点为实心.
 */
public class CircleIndicator extends View {
	/**
	 * Radius in raw pixels, not scaled by screen density.
	 */
	private static final float RADIUS = 4f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private int gap;
	private int currentPosition;

	public CircleIndicator(Context context) {
		super(context);
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 圆点间的距离,单位为像素
	 */
	public void setGap(int gap) {
		this.gap = gap;
		invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		invalidate();
	}

	/**
	 * 初始显示的页
	 */
	public void setInitialize(int position) {
		setCurrentPosition(position);
	}

	public void setCurrentPosition(int position) {
		currentPosition = position;
		invalidate();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Example: width 100, 3 pages, gap 20 gives startX (100 - 40) / 2 = 30, so dots at 30, 50
		// and 70.
		float startX = (getWidth() - (count - 1) * gap) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// A position outside 0 to count - 1 leaves every dot grey.
			paint.setColor(i == currentPosition ? Color.rgb(255, 102, 0) : Color.LTGRAY);
			canvas.drawCircle(startX + i * gap, y, RADIUS, paint);
		}
	}
}
