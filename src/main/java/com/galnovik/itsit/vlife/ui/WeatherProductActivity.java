/*
 * Shows weather pages for the device's city above a pull-to-refresh product list. onCreate
 * registers the location listener and requests a fix; the listener maps the city to an ID and
 * starts a weather load, and showWeatherPages builds one page per weather item it is given.
 * Tapping a page's location icon or the retry text hides what is shown, brings back the loading
 * bar and requests a new fix. Products for a query go through loadProducts into weatherItems, the
 * list's backing data.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.itsit.vlife.R;
import com.galnovik.itsit.vlife.VLifeApplication;
import com.galnovik.itsit.vlife.model.WeatherInfo;
import com.galnovik.itsit.vlife.ui.adapter.PagerViewAdapter;
import com.galnovik.itsit.vlife.ui.adapter.WeatherProductAdapter;
import com.galnovik.itsit.vlife.view.CircleIndicator;
import com.galnovik.odc3.extlistview.PullToRefreshListView;

import java.util.ArrayList;

public class WeatherProductActivity extends TitleBarActivity {

	private LocationClient locationClient;

	PullToRefreshListView weatherList;

	TextView emptyView;
	ProgressBar loadingBar;

	ViewPager pager;
	CircleIndicator indicator;
	TextView weatherTitleView;
	ImageView upButton;

	View weatherLayout;
	
	ArrayList weatherItems = new ArrayList();

	WeatherProductAdapter weatherAdapter;

	/**
	 * Parallel to cityNames: the ID for a name sits at the same index, both read from string-array
	 * resources.
	 */
	String[] cityIds;

	String[] cityNames;

	String currentCity;

	/**
	 * Page selected after the pages are rebuilt.
	 */
	int currentIndex = 0;

	/**
	 * Created with the field, so the listener exists before onCreate registers it.
	 */
	private BDLocationListener locationListener = new WeatherLocationListener(
			this);

	/**
	 * Clears the current products and redraws before the load starts, then passes query and
	 * position to ProductListLoadTask as strings.
	 */
	void loadProducts(String query, int position) {
		weatherItems.clear();
		weatherAdapter.notifyDataSetChanged();
		String positionText = String.valueOf(position);
		new ProductListLoadTask(this).execute(new String[] { query,
				positionText });
	}

	void showWeatherPages(ArrayList weathers) {
		pager.setVisibility(View.VISIBLE);
		indicator.setVisibility(View.VISIBLE);
		ArrayList pageViews = new ArrayList();
		// Each weather becomes a page whose location icon calls back into onClick.
		for (WeatherInfo weather : (ArrayList<WeatherInfo>) weathers) {
			View pageView = getLayoutInflater().inflate(
					R.layout.weather_product_viewpager_item, null);
			ImageView weatherImage = (ImageView) pageView
					.findViewById(R.id.iv_weather);
			((ImageView) pageView.findViewById(R.id.iv_weather_location))
					.setOnClickListener(this);
			TextView cityNameView = (TextView) pageView
					.findViewById(R.id.tv_city_name);
			TextView dateView = (TextView) pageView.findViewById(R.id.tv_date);
			TextView tempView = (TextView) pageView.findViewById(R.id.tv_temp);
			// The icon is looked up by name from the weather code, so code 3 needs a drawable
			// named weather_d3.
			weatherImage.setImageResource(getResources().getIdentifier(
					"weather_d" + weather.weatherCode, "drawable",
					getPackageName()));
			cityNameView.setText(weather.cityName);
			dateView.setText(weather.date);
			tempView.setText(weather.temperature);
			pageViews.add(pageView);
		}
		// A new adapter replaces the old pages; the pager is moved to currentIndex before the
		// indicator is tied to it, so both start on that page.
		PagerViewAdapter adapter = new PagerViewAdapter(pageViews);
		pager.setAdapter(adapter);
		pager.setCurrentItem(currentIndex);
		indicator.setGap(20);
		indicator.setViewPager(pager);
		indicator.setInitialize(currentIndex);
	}

	@Override
	public final void initData() {
		super.initData();

		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.lb_title_weather);

		actionButton.setImageResource(R.drawable.btn_down);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Retry: hide the text, show the bar, and ask for a new fix.
		case R.id.tv_empty:
			emptyView.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);
			locationClient.requestLocation();
			break;
		case R.id.btn_action: {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_left);
			animation.setAnimationListener(new ContentFadeOutListener(this));
			weatherLayout.startAnimation(animation);
		}
			break;
		case R.id.btn_up: {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_out_right);
			animation.setAnimationListener(new ContentFadeInListener(this));
			weatherLayout.startAnimation(animation);
		}
			break;
		// Relocate: pages and products are hidden and cleared while the new fix and its loads run.
		case R.id.iv_weather_location:
			this.pager.setVisibility(View.INVISIBLE);
			this.indicator.setVisibility(View.INVISIBLE);
			weatherItems.clear();
			weatherAdapter.notifyDataSetChanged();
			loadingBar.setVisibility(View.VISIBLE);
			locationClient.requestLocation();
			break;
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_product);

		VLifeApplication app = (VLifeApplication) getApplication();
		this.locationClient = app.locationClient;
		this.locationClient.registerLocationListener(this.locationListener);

		// The shared client from the application is started and asked for a fix as soon as the
		// screen is created.
		locationClient.start();
		locationClient.requestLocation();

		cityIds = getResources().getStringArray(R.array.city_ids);
		cityNames = getResources().getStringArray(R.array.city_names);

		// The loading view comes from a stub that must be inflated before its bar and retry text
		// can be found.
		View loadingView = ((ViewStub) findViewById(R.id.vs_loading)).inflate();
		loadingBar = (ProgressBar) loadingView.findViewById(R.id.pb_loading);
		emptyView = (TextView) loadingView.findViewById(R.id.tv_empty);

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (CircleIndicator) findViewById(R.id.indicator);
		weatherTitleView = (TextView) findViewById(R.id.tv_weather_title);
		upButton = (ImageView) findViewById(R.id.btn_up);
		weatherLayout = findViewById(R.id.ll_weather);
		weatherList = (PullToRefreshListView) findViewById(R.id.lv_weather_product);
		weatherAdapter = new WeatherProductAdapter(this, weatherItems);
		weatherList.setAdapter(weatherAdapter);

		pager.setOnPageChangeListener(new WeatherPageChangeListener(this));
		weatherList.setOnRefreshListener(new ProductRefreshListener(this));
		weatherList.setOnItemClickListener(new ProductItemClickListener(this));
		upButton.setOnClickListener(this);
		emptyView.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered and stopped only here, as onCreate is the only place they are registered
		// and started: the location icon and the retry text still work after a pause.
		this.locationClient.unRegisterLocationListener(this.locationListener);
		this.locationClient.stop();
		super.onDestroy();
	}

}
