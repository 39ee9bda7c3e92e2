/*
 * When a weather page is selected, it records that index as current and loads products for the
 * current city and that index. It retitles the page as today, tomorrow or the day after for
 * positions 0 to 2, then moves the indicator.
 */
package com.galnovik.itsit.vlife.ui;

import android.support.v4.view.ViewPager;

import com.itsit.vlife.R;

final class WeatherPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final WeatherProductActivity activity;

    WeatherPageChangeListener(WeatherProductActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// currentIndex is set first, because the refresh task reads it later to reload the same
		// page.
		activity.currentIndex = position;
		activity.loadProducts(activity.currentCity, position);
		switch (position) {
		case 0:
			activity.weatherTitleView.setText(R.string.lb_weather_today);
			break;
		case 1:
			activity.weatherTitleView.setText(R.string.lb_weather_tomorrow);
			break;
		case 2:
			activity.weatherTitleView.setText(R.string.lb_weather_after_tomorrow);
			break;
		}
		activity.indicator.setCurrentPosition(position);
	}

}
