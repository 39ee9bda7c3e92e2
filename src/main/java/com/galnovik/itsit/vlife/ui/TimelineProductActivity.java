/*
 * Shows the day's four timed buying slots as pager pages, each with an hour-minute-second
 * countdown, above a pull-to-refresh list of the current slot's products. Each page view carries a
 * TimelineSlotHolder as its tag; bindSlot picks the page's state from the clock and starts a timer
 * that redraws through showCountdown, moving on to showBuying and then showEndBuy. Page changes
 * set currentSlot and call loadProducts, whose list the load and refresh tasks share.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.itsit.vlife.R;
import com.galnovik.itsit.vlife.ui.adapter.PagerViewAdapter;
import com.galnovik.itsit.vlife.ui.adapter.WeatherProductAdapter;
import com.galnovik.itsit.vlife.util.TimeUtils;
import com.galnovik.itsit.vlife.view.CircleIndicator;
import com.galnovik.odc3.extlistview.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimelineProductActivity extends TitleBarActivity {

	private ViewPager pager;
	TextView timelineTitleView;
	View timelineLayout;
	ImageView upButton;
	CircleIndicator indicator;

	ArrayList slotViews = new ArrayList();

	PullToRefreshListView productList;

	WeatherProductAdapter productAdapter;

	/**
	 * Backing list of productAdapter; the load and refresh tasks fill it and must notify the
	 * adapter after each change.
	 */
	ArrayList products = new ArrayList();

	private ProductLoadTask loadTask;

	/**
	 * Start times today at 10, 14, 16, 18 and 20 o'clock, set once in onCreate; each slot ends
	 * where the next starts.
	 */
	Calendar slotStart10;
	Calendar slotStart14;
	Calendar slotStart16;
	Calendar slotStart18;
	Calendar slotStart20;

	int currentSlot = 0;

	/**
	 * Returns now with the hour set and minutes and seconds cleared, so todayAt(14) is 14:00:00 of
	 * the current day.
	 */
	private static Calendar todayAt(int hour) {
		Calendar todayCalendar = Calendar.getInstance();
		todayCalendar.set(Calendar.HOUR_OF_DAY, hour);
		todayCalendar.set(Calendar.MINUTE, 0);
		todayCalendar.set(Calendar.SECOND, 0);
		return todayCalendar;
	}

	// 将剩余时间按时、分、秒逐位显示
	static void showCountdown(View slotView, long millisUntilFinished) {
		int hours = TimeUtils.millisToHours(millisUntilFinished);
		int minutes = TimeUtils.millisToMinutesPart(millisUntilFinished);
		// Seconds stay -1 when time is up; otherwise they are what is left after whole hours and
		// minutes come off: if the helpers give 1 and 2 for 3,725,000 ms, seconds are 3725 - 3600
		// - 120 = 5.
		int seconds = -1;
		if (millisUntilFinished > 0L) {
			seconds = (int) (millisUntilFinished / 1000L - hours * 3600
					- minutes * 60);
		}

		// Two-digit padding lets each value split into a first and second digit: 5 becomes "05".
		DecimalFormat format = new DecimalFormat("00");
		String hourNumbers = format.format(hours);
		String minuteNumbers = format.format(minutes);
		String secondNumbers = format.format(seconds);

		TimelineSlotHolder holder = (TimelineSlotHolder) slotView.getTag();

		holder.hourFirstView.setText(hourNumbers.subSequence(0, 1));
		holder.hourSecondView.setText(hourNumbers.subSequence(1, 2));

		holder.minuteFirstView.setText(minuteNumbers.subSequence(0, 1));
		holder.minuteSecondView.setText(minuteNumbers.substring(1, 2));

		holder.secondFirstView.setText(secondNumbers.subSequence(0, 1));
		holder.secondSecondView.setText(secondNumbers.substring(1, 2));
	}

	/**
	 * Picks the slot state from the current time. Before start it counts down to start, after end
	 * it shows ended, otherwise it counts down to end. Each call stops the page's previous timer.
	 */
	final void bindSlot(View slotView, Calendar start, Calendar end) {
		SlotCountdownTimer buyStartTimer;
		final Calendar today = Calendar.getInstance();
		TimelineSlotHolder holder = (TimelineSlotHolder) slotView.getTag();
		// Only one timer may write a page's digits, so the old one stops before any new state is
		// drawn.
		if (holder.timer != null) {
			holder.timer.cancel();
		}
		if (today.before(start)) {
			holder.tip1View.setText(R.string.lb_wait_buy);
			holder.tip3View.setText(R.string.lb_start);
			holder.tip2View.setVisibility(View.VISIBLE);
			holder.tip3View.setVisibility(View.VISIBLE);

			// The wait timer runs from now to the slot start, and on finishing moves the page on
			// to buying.
			long buyStartDiff = TimeUtils.diffMillis(today, start);
			buyStartTimer = new SlotCountdownTimer(this, buyStartDiff,
					slotView, start, end);
			buyStartTimer.start();
			holder.timer = buyStartTimer;
		} else {
			if (today.after(end)) {
				showEndBuy(slotView);
			} else {
				// Starting from now instead of the slot start, the buying timer covers only what
				// is left: at 15:00 on the 14 to 16 page it runs one hour.
				showBuying(slotView, today, end);
			}
		}
	}

	/**
	 * Draws the ended state: ended tip, the other two tips hidden, all six digits zero. Static, so
	 * the buying timer can call it with just the page.
	 */
	static void showEndBuy(View slotView) {
		TimelineSlotHolder holder = (TimelineSlotHolder) slotView.getTag();
		holder.tip1View.setText(R.string.lb_end_buy);
		holder.tip2View.setVisibility(View.INVISIBLE);
		holder.tip3View.setVisibility(View.INVISIBLE);
		holder.hourFirstView.setText("0");
		holder.hourSecondView.setText("0");
		holder.minuteFirstView.setText("0");
		holder.minuteSecondView.setText("0");
		holder.secondFirstView.setText("0");
		holder.secondSecondView.setText("0");
	}

	/**
	 * Draws the buying state and starts a timer from start to end without stopping the page's old
	 * timer, which bindSlot has already cancelled or, from SlotCountdownTimer, has just finished.
	 */
	final void showBuying(View slotView, Calendar start, Calendar end) {
		TimelineSlotHolder holder = (TimelineSlotHolder) slotView.getTag();
		holder.tip1View.setText(R.string.lb_buying);
		holder.tip3View.setText(R.string.lb_end);
		long buyingDiff = TimeUtils.diffMillis(start, end);
		SlotBuyingTimer buyTimer = new SlotBuyingTimer(this, buyingDiff,
				slotView);
		buyTimer.start();
		holder.timer = buyTimer;
	}

	void loadProducts(final int slot) {
		// The old slot's products are cleared and the list redrawn at once, so they do not stay on
		// screen while the new slot loads.
		products.clear();
		productAdapter.notifyDataSetChanged();
		// A load still running for the page left behind is cancelled, so its products stay out.
		if (loadTask != null) {
			loadTask.cancel(false);
		}
		loadTask = new ProductLoadTask(this);
		loadTask.execute(new Integer[] { slot });
	}

	@Override
	public final void initData() {
		super.initData();

		titleView.setText(R.string.timeline_product);
		actionButton.setImageResource(R.drawable.btn_down);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Action slides the slot panel in and up slides it out; the listeners switch visibility
		// and disable the triggering button for the animation's length.
		case R.id.btn_action: {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_left);
			animation.setAnimationListener(new ShowAnimationListener(this));
			timelineLayout.startAnimation(animation);
		}
			break;
		case R.id.btn_up: {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_out_right);
			animation.setAnimationListener(new HideAnimationListener(this));
			timelineLayout.startAnimation(animation);
		}
			break;
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timeline_product);

		slotStart10 = todayAt(10);
		this.slotStart14 = todayAt(14);
		this.slotStart16 = todayAt(16);
		this.slotStart18 = todayAt(18);
		this.slotStart20 = todayAt(20);

		timelineTitleView = (TextView) findViewById(R.id.tv_timeline_title);
		timelineLayout = findViewById(R.id.ll_timeline);
		upButton = (ImageView) findViewById(R.id.btn_up);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (CircleIndicator) findViewById(R.id.indicator);
		productList = (PullToRefreshListView) findViewById(R.id.lv_timeline_product);

		productAdapter = new WeatherProductAdapter(this, products);
		productList.setAdapter(productAdapter);

		// Each page gets a holder of its nine text views stored as the view's tag; showCountdown,
		// bindSlot and the state methods read it back from there.
		for (int i = 0; i < 4; i++) {
			TimelineSlotHolder holder = new TimelineSlotHolder();
			View slotView = getLayoutInflater().inflate(
					R.layout.timeline_product_viewpager_item, null);
			holder.tip1View = (TextView) slotView
					.findViewById(R.id.tv_timeline_tip1);
			holder.tip2View = (TextView) slotView
					.findViewById(R.id.tv_timeline_tip2);
			holder.tip3View = (TextView) slotView
					.findViewById(R.id.tv_timeline_tip3);
			holder.hourFirstView = (TextView) slotView
					.findViewById(R.id.tv_hour_first);
			holder.hourSecondView = (TextView) slotView
					.findViewById(R.id.tv_hour_second);
			holder.minuteFirstView = (TextView) slotView
					.findViewById(R.id.tv_minute_first);
			holder.minuteSecondView = (TextView) slotView
					.findViewById(R.id.tv_minute_second);
			holder.secondFirstView = (TextView) slotView
					.findViewById(R.id.tv_second_first);
			holder.secondSecondView = (TextView) slotView
					.findViewById(R.id.tv_second_second);
			slotView.setTag(holder);
			slotViews.add(slotView);
		}

		PagerViewAdapter adapter = new PagerViewAdapter(slotViews);
		pager.setAdapter(adapter);

		indicator.setGap(20);
		indicator.setViewPager(pager);
		indicator.setInitialize(0);

		productList.setOnItemClickListener(new TimelineItemClickListener(this));
		productList.setOnRefreshListener(new TimelineRefreshListener(this));
		pager.setOnPageChangeListener(new TimelinePageChangeListener(this));
		upButton.setOnClickListener(this);

		// ViewPager does not report the first page through onPageSelected, so slot 0 is bound and
		// loaded here by hand.
		View initView = (View) slotViews.get(currentSlot);
		bindSlot(initView, slotStart10, slotStart14);
		loadProducts(currentSlot);
	}

	@Override
	protected void onDestroy() {
		// The pages' countdowns stop with the screen.
		for (Object slotView : slotViews) {
			CountDownTimer timer = ((TimelineSlotHolder) ((View) slotView).getTag()).timer;
			if (timer != null) {
				timer.cancel();
			}
		}
		super.onDestroy();
	}

}
