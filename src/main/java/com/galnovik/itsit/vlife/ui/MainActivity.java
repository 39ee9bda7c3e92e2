/*
 * Root screen that hosts five tabs, each an embedded activity, which can be swiped through a
 * ViewPager. onCreate starts an update check and sizes a scroller bar to one fifth of the screen
 * width. It starts each tab activity through the LocalActivityManager and passes that activity's
 * decor view, with a tab spec, to MainTabPagerAdapter, which links the TabHost and the pager. Back
 * is intercepted to confirm exit.
 */
package com.galnovik.itsit.vlife.ui;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.itsit.vlife.R;

public class MainActivity extends TabActivity {

	private TabHost tabHost;
	private ViewPager viewPager;

	LocalActivityManager activityManager;
	private Intent timelineIntent;
	private Intent hotIntent;
	private Intent newIntent;
	private Intent preIntent;
	private Intent moreIntent;

	ImageView scrollerBar;
	int tabWidth;
	int scrollOffset;

	/**
	 * The tab_item_view layout must have a TextView as its root; the string resource becomes the
	 * tab label.
	 */
	private View tabIndicatorView(int resId) {
		LayoutInflater mInflater = getLayoutInflater();
		TextView textView = (TextView) mInflater.inflate(R.layout.tab_item_view, null);
		textView.setText(resId);
		return textView;
	}

	/**
	 * Starts the embedded activity under activityId and uses its window's decor view as the page
	 * content for that tab.
	 */
	private View startTabActivity(String activityId, Intent intent) {
		return activityManager.startActivity(activityId, intent).getDecorView();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only Back's key-down opens the dialog, and returning true consumes it; every other
		// event, including Back's key-up, goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("系统提示");
			builder.setMessage("确定要退出应用吗?");
			builder.setPositiveButton("确定", new ExitClickListener(MainActivity.this));
			builder.setNegativeButton("取消", null);
			builder.show();

			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		MainUpdateCheckTask checkTask = new MainUpdateCheckTask(this);
		checkTask.execute();

		// set scroller bar
		scrollerBar = (ImageView) findViewById(R.id.scroller_bar);

		// tabWidth
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// The five tabs share the width equally, e.g. a 720-pixel screen gives tabWidth 144;
		// integer division drops any remainder.
		tabWidth = displayMetrics.widthPixels / 5;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollerBar.getLayoutParams();
		params.width = tabWidth;
		// A left margin of two tab widths (288 on that screen) puts the bar under the third tab,
		// the one selected at the end of onCreate.
		params.leftMargin = 2 * tabWidth;

		timelineIntent = new Intent(MainActivity.this, TimelineProductActivity.class);
		hotIntent = new Intent(MainActivity.this, HotProductActivity.class);
		newIntent = new Intent(MainActivity.this, NewProductActivity.class);
		preIntent = new Intent(MainActivity.this, PreviewProductActivity.class);
		moreIntent = new Intent(MainActivity.this, MoreActivity.class);

		activityManager = getLocalActivityManager();
		// The manager must receive the saved state before any tab activity is started below.
		activityManager.dispatchCreate(savedInstanceState);
		tabHost = getTabHost();
		viewPager = (ViewPager) findViewById(R.id.pager);

		// Tabs are added in order, so pager index 0 is timeline, 1 hot, 2 new, 3 preview and 4
		// more; setCurrentItem(2) below therefore opens the new-product tab.
		MainTabPagerAdapter tabPagerAdapter = new MainTabPagerAdapter(MainActivity.this, this, tabHost, viewPager);
		tabPagerAdapter.addTab(tabHost.newTabSpec("timelineProduct").setIndicator(tabIndicatorView(R.string.navigation_timeline)),
				startTabActivity("timelineProduct", timelineIntent));
		tabPagerAdapter.addTab(tabHost.newTabSpec("hotProduct").setIndicator(tabIndicatorView(R.string.navigation_hot)),
				startTabActivity("hotProduct", hotIntent));
		tabPagerAdapter.addTab(tabHost.newTabSpec("newProduct").setIndicator(tabIndicatorView(R.string.navigation_new)),
				startTabActivity("newProduct", newIntent));
		tabPagerAdapter.addTab(tabHost.newTabSpec("preProduct").setIndicator(tabIndicatorView(R.string.navigation_pre)),
				startTabActivity("preProduct", preIntent));
		tabPagerAdapter.addTab(tabHost.newTabSpec("more").setIndicator(tabIndicatorView(R.string.navigation_more)),
				startTabActivity("more", moreIntent));

		// 默认第三个tab item 显示
		viewPager.setCurrentItem(2);

	}

}
