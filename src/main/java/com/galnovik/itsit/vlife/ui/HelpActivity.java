/*
 * Help screen with four swipeable pages, a dot indicator and a button that closes it. onCreate
 * inflates the four page layouts into one list for PagerViewAdapter and ties the indicator to the
 * pager, starting at page 0. It also installs a page-change listener built with this activity.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.itsit.vlife.R;
import com.galnovik.itsit.vlife.ui.adapter.PagerViewAdapter;
import com.galnovik.itsit.vlife.view.CircleIndicator;

import java.util.ArrayList;

public class HelpActivity extends TitleBarActivity {
	private Button knownButton;
	private ViewPager pager;
	CircleIndicator indicator;

	@Override
	public final void initData() {
		super.initData();
		titleView.setText(R.string.lb_title_help);
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the btn_iknown id is handled here; every click, handled or not, is still passed on
		// to super.onClick afterwards.
		switch (v.getId()) {
		case R.id.btn_iknown:
			finish();
			break;
		default:
			break;
		}

		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (CircleIndicator) findViewById(R.id.indicator);
		knownButton = (Button) findViewById(R.id.btn_iknown);

		ArrayList viewList = new ArrayList();
		View info1 = getLayoutInflater().inflate(R.layout.help_info1, null);
		View info2 = getLayoutInflater().inflate(R.layout.help_info2, null);
		View info3 = getLayoutInflater().inflate(R.layout.help_info3, null);
		View info4 = getLayoutInflater().inflate(R.layout.help_info4, null);
		viewList.add(info1);
		viewList.add(info2);
		viewList.add(info3);
		viewList.add(info4);
		PagerAdapter adapter = new PagerViewAdapter(viewList);
		pager.setAdapter(adapter);
		// Dots are spaced by 20, and setInitialize(0) matches the pager's first page.
		indicator.setGap(20);
		indicator.setViewPager(pager);
		indicator.setInitialize(0);

		knownButton.setOnClickListener(this);

		pager.setOnPageChangeListener(new HelpPageChangeListener(HelpActivity.this));

	}

}
