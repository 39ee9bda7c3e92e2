/*
 * Gives each tab an empty view whose minimum size is zero. The pages seen by the user live in the
 * pager, and the tab host only needs some content per tab.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

final class BlankTabContentFactory implements TabHost.TabContentFactory {

	final MainTabPagerAdapter pager;
	private final Context context;
	
    public BlankTabContentFactory(MainTabPagerAdapter pager, Context context) {
        this.pager = pager;
        this.context = context;
    }

    @Override
    public final View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}

}
