/*
 * Keeps the help screen's page indicator in step with the pager by passing each selected page
 * position to it.
 */
package com.galnovik.itsit.vlife.ui;

import android.support.v4.view.ViewPager;

final class HelpPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	final HelpActivity activity;
	
    HelpPageChangeListener(HelpActivity activity) {
        this.activity = activity;
	}

	@Override
    public final void onPageSelected(int position) {
    	activity.indicator.setCurrentPosition(position);
    }

}
