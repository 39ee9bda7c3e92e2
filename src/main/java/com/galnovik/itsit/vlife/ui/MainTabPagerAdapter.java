/*
 * Ties a TabHost to a ViewPager so that selecting one moves the other. Each added tab gets a blank
 * tab content, and its real view becomes a pager page. A selected page slides the activity's
 * scroller bar to an offset based on tabWidth and stores that offset. A tab change loads the
 * product list of tabs 1 to 3 the first time they are shown.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.galnovik.itsit.vlife.util.AnimationHelper;

import java.util.ArrayList;

final class MainTabPagerAdapter extends PagerAdapter
        implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

	final MainActivity activity;
	private final Context context;
	private final TabHost tabHost;
    private final ViewPager viewPager;
    private final ArrayList views = new ArrayList();

    public MainTabPagerAdapter(MainActivity activity, Context context,
			TabHost host, ViewPager pager) {
    	this.activity = activity;
    	this.context = context;
    	tabHost = host;
    	viewPager = pager;
    	// The constructor registers itself as the tab listener, the pager adapter and the page
    	// listener, so it must exist before any tab is added.
    	tabHost.setOnTabChangedListener(this);
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    public final void addTab(TabHost.TabSpec tabSpec, View view) {
    	tabSpec.setContent(new BlankTabContentFactory(this, context));
    	views.add(view);
        tabHost.addTab(tabSpec);
        // Views and tabs are appended in the same order, so a tab's index always equals its page
        // position.
        notifyDataSetChanged();
    }

	@Override
    public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View)views.get(position));
	}

	@Override
    public final int getCount() {
		return views.size();
	}

	@Override
    public final Object instantiateItem(ViewGroup container, int position) {
		container.addView((View)views.get(position));
		return views.get(position);
	}

	@Override
    public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	@Override
    public final void onPageScrollStateChanged(int state) {

	}

	@Override
    public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
    public final void onPageSelected(int position) {
        // Setting the tab calls onTabChanged when the index changes, and that call only sets the
        // pager to the page already shown.
        tabHost.setCurrentTab(position);
		// The target offset is (position - 2) * tabWidth, so page 2 sits at 0. With tabWidth 100,
		// going from page 0 to page 3 slides the bar from -200 to 100. Positions above 4 leave the
		// bar alone.
		switch (position) {
		case 0:
			AnimationHelper.translateView(activity.scrollerBar,
                    activity.scrollOffset, -(activity.tabWidth * 2));
			activity.scrollOffset = -(activity.tabWidth * 2);
			break;
		case 1:
			AnimationHelper.translateView(activity.scrollerBar,
                    activity.scrollOffset, -(activity.tabWidth));
			activity.scrollOffset = -(activity.tabWidth);
			break;
		case 2:
			AnimationHelper.translateView(activity.scrollerBar,
                    activity.scrollOffset, 0);
			activity.scrollOffset = 0;
			break;
		case 3:
			AnimationHelper.translateView(activity.scrollerBar,
                    activity.scrollOffset, activity.tabWidth);
			activity.scrollOffset = activity.tabWidth;
			break;
		case 4:
			AnimationHelper.translateView(activity.scrollerBar,
                    activity.scrollOffset, (activity.tabWidth * 2));
			activity.scrollOffset = activity.tabWidth * 2;
			break;
		}
	}

	@Override
    public final void onTabChanged(String tabId) {
		// The position comes from the tab host, and tabId is only used to find the activity that
		// tab hosts.
		final int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
        BaseProductListActivity tab;
        switch (position) {
        case 1:
        case 2:
        case 3:
            tab = (BaseProductListActivity)activity.activityManager
                    .getActivity(tabId);
			// loaded keeps a tab from fetching its data again each time it is reselected.
			if (!tab.loaded)
				tab.loadData();
			break;
		}
	}

}
