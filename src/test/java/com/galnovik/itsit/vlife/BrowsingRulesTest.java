/*
 * Tests the rules the browsing screens rely on: what ItemsApi sends and returns, how the timeline
 * screen's countdown splits into digits and follows each slot's start and end, and how the
 * pull-to-refresh header tracks a drag. The timeline tests reach private members by reflection
 * through call and a field lookup. sent reads requests recorded by the replacement server, shown
 * joins a page's status text with its six digit views, and in builds a Calendar offset from now.
 */
package com.galnovik.itsit.vlife;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.itsit.vlife.api.ItemsApi;
import com.galnovik.itsit.vlife.model.Product;
import com.itsit.vlife.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.*;
import java.time.Duration;
import java.util.*;

import vlife.stub.ReplacementServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules the browsing jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingRulesTest {

    private static JSONObject sent(int i) throws Exception {
        // Envelopes are recorded in send order, so 0 is the first request after reset; the first
        // element of "parameters" holds the arguments.
        return new JSONObject(ReplacementServer.envelopes().get(i)).getJSONArray("parameters").getJSONObject(0);
    }

    @Test
    public void itemsApiLeavesOutIndexMinusOneFlagsOnlyFirstIndexedItemAndPrefixesPrices() throws Exception {
        ReplacementServer.start();
        ReplacementServer.reset();
        // Slot index -1 leaves fq_index out of the request, and prices come back prefixed with ￥.
        List<Product> hot = ItemsApi.getItems("bkq", -1);
        assertEquals("bkq", sent(0).getString("item_flag"));
        assertFalse(sent(0).has("fq_index"));
        assertEquals("￥899.00", hot.get(0).price);
        assertEquals("￥399.00", hot.get(0).specialPrice);
        List<Product> slot = ItemsApi.getItems("xsg", 0);
        assertEquals(0, sent(1).getInt("fq_index"));
        // Across both lists only the first item of the slot list has showTimeline set; hot items
        // carry slot -1, slot items 0, and all ratings are 1 to 5.
        for (List<Product> list : Arrays.asList(hot, slot)) {
            for (Product p : list) {
                assertEquals(p == slot.get(0), p.showTimeline);
                assertEquals(list == hot ? -1 : 0, p.timeSlot);
                assertTrue(p.rating >= 1 && p.rating <= 5);
            }
        }
        // An unknown flag and an unreachable server both give null rather than an empty list.
        assertNull(ItemsApi.getItems("none", -1));
        ReplacementServer.setAvailable(false);
        assertNull(ItemsApi.getItems("bkq", -1));
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        // Matches by name only among the class's own declared methods and calls the first match,
        // so overloads or inherited methods are not told apart.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static String shown(View page) {
        // The status text followed by hh, mm and ss digits, e.g. "等待抢购010205" for 1:02:05.
        StringBuilder s = new StringBuilder(BrowsingTest.text(page, R.id.tv_timeline_tip1));
        for (int id : new int[] {R.id.tv_hour_first, R.id.tv_hour_second, R.id.tv_minute_first,
                R.id.tv_minute_second, R.id.tv_second_first, R.id.tv_second_second}) {
            s.append(BrowsingTest.text(page, id));
        }
        return s.toString();
    }

    private static Calendar in(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(c.getTimeInMillis() + millis);
        return c;
    }

    @Test
    public void countdownSplitsDigitsAndSlotStateFollowsTheClock() throws Exception {
        android.app.LocalActivityManager tabs = AppHost.startMain().getLocalActivityManager();
        Activity tl = tabs.getActivity("timelineProduct");
        Field f = tl.getClass().getDeclaredField("slotViews");
        f.setAccessible(true);
        List<View> pages = (List<View>) f.get(tl);
        View page = pages.get(1);
        // 12:34:56.999 shows as 123456, with the milliseconds dropped; substring(4) skips the
        // four-character status text.
        call(tl, "showCountdown", page, (12 * 3600 + 34 * 60 + 56) * 1000L + 999);
        assertEquals("123456", shown(page).substring(4));

        // left is 1 h 2 min 5.5 s.
        long h = 3600000, left = h + (2 * 60 + 5) * 1000 + 500;
        // Page 1 starts in left and ends in 2 h, so it waits and counts down to the start: 010205.
        call(tl, "bindSlot", page, in(left), in(2 * h));
        call(tl, "bindSlot", pages.get(2), in(left), in(2 * h)); // bound again below: its timer stops
        // Page 2 ended an hour ago: all zeros and tip2 hidden.
        call(tl, "bindSlot", pages.get(2), in(-2 * h), in(-h));
        // Page 3 started an hour ago and ends in left, so it is running and counts to its end:
        // 010205.
        call(tl, "bindSlot", pages.get(3), in(-h), in(left));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("等待抢购010205", shown(page));
        assertEquals("开始", BrowsingTest.text(page, R.id.tv_timeline_tip3));
        assertEquals("抢购结束000000", shown(pages.get(2)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_timeline_tip2).getVisibility());
        assertEquals(View.INVISIBLE, pages.get(2).findViewById(R.id.tv_timeline_tip2).getVisibility());
        assertEquals("正在抢购010205", shown(pages.get(3)));

        // After left + 500 ms (1:02:06) page 1 has started and counts to its end: 2:00:00 -
        // 1:02:06 = 0:57:54.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 500));
        assertEquals("正在抢购005754", shown(page));
        assertEquals("抢购结束000000", shown(pages.get(2)));
        assertEquals("结束", BrowsingTest.text(page, R.id.tv_timeline_tip3));
        // One more hour passes page 1's end, so it shows all zeros.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(h));
        assertEquals("抢购结束000000", shown(page));

        call(tl, "bindSlot", page, in(left), in(2 * h)); // the screen closes while it counts down
        shadowOf(Looper.getMainLooper()).idle();
        tabs.destroyActivity("timelineProduct", true);
        // Five seconds after the screen is destroyed the digits have not moved, so closing the
        // screen stops the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("等待抢购010205", shown(page));
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal; x is fixed at 10 and meta state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    @Test
    public void pullToRefreshFollowsTheFingerAndBacksOffWithoutRefreshing() throws Exception {
        new BrowsingTest().touchMode();
        ListView list = (ListView) AppHost.startMain().getLocalActivityManager().getActivity("newProduct")
                .findViewById(R.id.lv_product);
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View header = BrowsingTest.header(list);
        TextView status = (TextView) header.findViewById(R.id.tv_refresh_status);
        // h is the header's hidden height, taken from its negative resting top padding; sent is
        // the request count before the drag.
        int h = -header.getPaddingTop(), sent = ReplacementServer.envelopes().size();
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_MOVE, 3);
        touch(list, MotionEvent.ACTION_MOVE, 30);
        // At y 30 the header sits 10 pixels below its rest position.
        assertEquals(10 - h, header.getPaddingTop());
        touch(list, MotionEvent.ACTION_MOVE, 3 * h + 30);
        // Dragging past the header's full height switches the status to release-to-refresh.
        assertEquals("松开刷新", status.getText().toString());
        touch(list, MotionEvent.ACTION_MOVE, 30);
        assertEquals("下拉刷新", status.getText().toString());
        assertEquals(10 - h, header.getPaddingTop());
        touch(list, MotionEvent.ACTION_MOVE, 0);
        touch(list, MotionEvent.ACTION_MOVE, 30);
        // Once the finger has come back to the start, moving down again no longer pulls the header
        // within this gesture.
        assertEquals(-h, header.getPaddingTop());
        touch(list, MotionEvent.ACTION_UP, 30);
        assertEquals(-h, header.getPaddingTop());
        assertEquals("下拉刷新", status.getText().toString());
        // Releasing without reaching release-to-refresh sends no new request.
        assertEquals(sent, ReplacementServer.envelopes().size());
    }
}
