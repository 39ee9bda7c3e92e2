/*
 * Turns a location fix into a weather load: the fix's city name is looked up in the screen's city
 * names and the ID at the same index goes to a CityWeatherLoadTask.
 */
package com.galnovik.itsit.vlife.ui;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.Arrays;
import java.util.List;

final class WeatherLocationListener implements BDLocationListener {

	final WeatherProductActivity activity;

	WeatherLocationListener(WeatherProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location != null) {
			int errorCode = location.getLocType();
			// Only type 161 acts; 61, any other type and a null location do nothing, leaving the
			// loading bar as it was.
			switch (errorCode) {
			case 61:
				break;
			case 161:
				String city = location.getCity();
				List cityList = Arrays.asList(this.activity.cityNames);
				int index = cityList.indexOf(city);
				// An unlisted city has no ID: the loading bar gives way to the retry text.
				if (index < 0) {
					this.activity.loadingBar.setVisibility(View.GONE);
					this.activity.emptyView.setVisibility(View.VISIBLE);
					break;
				}
				String cityId = this.activity.cityIds[index];
				new CityWeatherLoadTask(this.activity).execute(new String[] { cityId });
				break;
			}
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
	}

}
