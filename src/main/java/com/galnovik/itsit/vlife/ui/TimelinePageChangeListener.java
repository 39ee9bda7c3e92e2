/*
 * Reacts to the timeline pager moving to a page: records it as the current slot, retitles, binds
 * the page's countdown to its slot window and reloads that slot's products.
 */
package com.galnovik.itsit.vlife.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.itsit.vlife.R;

final class TimelinePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final TimelineProductActivity activity;

	TimelinePageChangeListener(TimelineProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// Stored first so a pull-to-refresh started later fetches the slot now shown.
		this.activity.currentSlot = position;
		View slotView = (View) this.activity.slotViews.get(position);
		// Pages 0 to 3 map to the windows 10 to 14, 14 to 16, 16 to 18 and 18 to 20; any other
		// position binds nothing but still loads products.
		switch (position) {
		case 0:
			activity.timelineTitleView.setText(R.string.lb_timeline1);
			this.activity.bindSlot(slotView, this.activity.slotStart10, this.activity.slotStart14);
			break;
		case 1:
			activity.timelineTitleView.setText(R.string.lb_timeline2);
			this.activity.bindSlot(slotView, this.activity.slotStart14, this.activity.slotStart16);
			break;
		case 2:
			activity.timelineTitleView.setText(R.string.lb_timeline3);
			this.activity.bindSlot(slotView, this.activity.slotStart16, this.activity.slotStart18);
			break;
		case 3:
			activity.timelineTitleView.setText(R.string.lb_timeline4);
			this.activity.bindSlot(slotView, this.activity.slotStart18, this.activity.slotStart20);
			break;
		}
		this.activity.loadProducts(position);

		// 设置指示图标
		this.activity.indicator.setCurrentPosition(position);

		super.onPageSelected(position);
	}

}
