/*
 * Drives the weather screen end to end under Robolectric, and also checks WeatherApi's date
 * parsing. openWeather fixes the device's last known GPS location and the geocoder's answer, opens
 * the screen from the "more" tab and waits until the product list holds four items. The tests then
 * act on the pager, the list and the buttons. Because requests run as AsyncTasks, each check of
 * what was sent first calls drain, then reads the last envelope ReplacementServer recorded.
 * locateIn replaces the geocoder's answer for every later lookup, so it must be called before the
 * lookup it is meant to steer.
 */
package com.galnovik.itsit.vlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.itsit.vlife.api.WeatherApi;
import com.galnovik.itsit.vlife.model.Product;
import com.galnovik.itsit.vlife.model.WeatherInfo;
import com.galnovik.itsit.vlife.ui.ProductDetailActivity;
import com.galnovik.itsit.vlife.ui.WeatherProductActivity;
import com.galnovik.itsit.vlife.view.CircleIndicator;
import com.itsit.vlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import vlife.stub.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherShoppingTest {

    /** Starts the app, puts the device in Beijing and opens More → weather until its products show. */
    private static ActivityController<WeatherProductActivity> openWeather() throws Exception {
        // The weather button belongs to the activity hosted under "more" in the main screen's
        // local activity manager, so the next started intent is read from that activity's shadow.
        Activity more = AppHost.startMain().getLocalActivityManager().getActivity("more");
        VLifeApplication app = (VLifeApplication) RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        // LocationClient.lookUp tries GPS before the network provider, so this is the location
        // that gets reverse-geocoded. Without it the lookup reports failure. The city itself comes
        // from the geocoder shadow set by locateIn.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        locateIn("北京市");
        more.findViewById(R.id.btn_weather).performClick();
        // The intent the click started is replayed into a built activity, and setup takes it
        // through create, start and resume.
        ActivityController<WeatherProductActivity> c = Robolectric.buildActivity(
                WeatherProductActivity.class, shadowOf(more).getNextStartedActivity()).setup();
        ListView list = c.get().findViewById(R.id.lv_weather_product);
        // The products arrive asynchronously, so the test waits until all four are in the adapter.
        AppHost.idleUntil(() -> list.getAdapter().getCount() == 4);
        return c;
    }

    /**
     * The geocoder is a private field created once per LocationClient, so its shadow is reached by
     * reflection. The address's locality is what the client reports as the city.
     */
    private static void locateIn(String city) {
        VLifeApplication app = (VLifeApplication) RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        shadowOf((Geocoder) ReflectionHelpers.getField(app.locationClient, "geocoder"))
                .setFromLocation(Collections.singletonList(address));
    }

    /** Lets every queued AsyncTask finish and deliver its result. */
    static void drain() throws Exception {
        // A no-op task queued on the serial executor runs only after every task queued before it,
        // so waiting for it means their background work is done. It throws after ten seconds.
        // Idling the main looper then delivers their results.
        FutureTask<Object> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Throws if no request has been recorded yet, since index -1 is out of range.
     */
    private static String lastEnvelope() {
        List<String> e = ReplacementServer.envelopes();
        return e.get(e.size() - 1);
    }

    @Test
    public void moreWeatherShowsThreeDaysAndEachDaysProducts() throws Exception {
        WeatherProductActivity weather = openWeather().get();
        ViewPager pager = weather.findViewById(R.id.pager);
        ListView list = weather.findViewById(R.id.lv_weather_product);
        // The adapter keeps its page views in a private field, read here by reflection.
        List<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "pages");
        assertEquals(3, pages.size());
        View today = pages.get(0);
        // The geocoded locality "北京市" is shown without its trailing 市.
        assertEquals("北京", text(today, R.id.tv_city_name));
        // the server dates the weather by the same clock
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date()),
                text(today, R.id.tv_date));
        assertEquals("8℃~-2℃", text(today, R.id.tv_temp));
        assertEquals(R.drawable.weather_d14, shadowOf(((ImageView) pages.get(2).findViewById(R.id.iv_weather))
                .getDrawable()).getCreatedFromResId());
        // The city id is matched as literal JSON text inside the request envelope.
        assertTrue(lastEnvelope().contains("\"city_id\":\"101010100\""));
        assertEquals("加厚羽绒服 女款中长款", ((Product) list.getAdapter().getItem(1)).title);

        // Turning to page 1 starts a new product request for that day, which is only sent and
        // answered after drain.
        pager.setCurrentItem(1);
        assertEquals("明天", text(weather.getWindow().getDecorView(), R.id.tv_weather_title));
        assertEquals(1, ((CircleIndicator) weather.findViewById(R.id.indicator)).getCurrentPosition());
        drain();
        assertTrue(lastEnvelope().contains("\"date_index\":\"1\""));
        assertEquals("羊毛围巾 男士格纹", ((Product) list.getAdapter().getItem(1)).title);

        ConnectivityManager cm = weather.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the pulled header closes without a request. The test takes a
        // negative top padding as a closed header.
        shadowOf(cm).setActiveNetworkInfo(null); // offline, the pulled header closes at once
        BrowsingTest.pull(list);
        assertTrue(BrowsingTest.header(list).getPaddingTop() < 0);
        shadowOf(cm).setActiveNetworkInfo(network);
        // The count is taken before the gesture so that exactly one new request can be asserted.
        int sent = ReplacementServer.envelopes().size(); // pull the list down and let go
        long t = SystemClock.uptimeMillis();
        // One gesture at x 10, with every event stamped with the same time: press at y 0, a small
        // move to 3, a long drag to 3000 and a release there.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 3},
                {MotionEvent.ACTION_MOVE, 3000}, {MotionEvent.ACTION_UP, 3000}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        drain();
        // The refresh reloads the page being shown (date_index 1), closes the header again and
        // keeps four products.
        assertEquals(sent + 1, ReplacementServer.envelopes().size());
        assertTrue(BrowsingTest.header(list).getPaddingTop() < 0);
        assertTrue(lastEnvelope().contains("\"date_index\":\"1\""));
        assertEquals(4, list.getAdapter().getCount());

        // Row 1 opens the detail of the product at position 1, the scarf checked after the page
        // switch.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(weather).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        assertEquals("羊毛围巾 男士格纹", text(shown.getWindow().getDecorView(), R.id.tv_product_title));
    }

    @Test
    public void locationIconLocatesAgainAndTheEmptyTextRetriesFailedWeather() throws Exception {
        ActivityController<WeatherProductActivity> c = openWeather();
        WeatherProductActivity weather = c.get();
        ViewPager pager = weather.findViewById(R.id.pager);
        ListView list = weather.findViewById(R.id.lv_weather_product);
        View loading = weather.findViewById(R.id.pb_loading);
        TextView empty = weather.findViewById(R.id.tv_empty);
        pager.setCurrentItem(1);
        drain();
        // Pausing and resuming first checks that relocating still works after the activity returns
        // to the foreground.
        c.pause().resume(); // back from another screen
        List<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "pages");
        // LocationClient posts the lookup to the main looper, so until it is idled the screen
        // shows the in-progress state: pager hidden, one list item and the loading indicator.
        pages.get(1).findViewById(R.id.iv_weather_location).performClick();
        assertEquals(View.INVISIBLE, pager.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, loading.getVisibility());
        AppHost.idleUntil(() -> loading.getVisibility() == View.GONE);
        drain();
        assertEquals(View.VISIBLE, pager.getVisibility());
        // After relocating, the pager stays on the page that was shown.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, list.getAdapter().getCount());

        ConnectivityManager cm = weather.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // offline, a city not in the list, the server down
        pages = ReflectionHelpers.getField(pager.getAdapter(), "pages");
        pages.get(1).findViewById(R.id.iv_weather_location).performClick();
        // Each failure ends with the empty text shown and loading hidden, and a click on that text
        // retries.
        AppHost.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // A located city the existing comment calls not in the list also ends in the empty state.
        locateIn("拉萨市");
        empty.performClick();
        AppHost.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());
        locateIn("北京市");
        ReplacementServer.setAvailable(false);
        empty.performClick();
        AppHost.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loading.getVisibility());
        ReplacementServer.setAvailable(true);
        empty.performClick();
        // Once the server is back, the retry shows loading at once and then restores the pager and
        // the four products.
        assertEquals(View.VISIBLE, loading.getVisibility());
        AppHost.idleUntil(() -> pager.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 4);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void upHidesTheWeatherPanelAndActionBringsItBack() throws Exception {
        WeatherProductActivity weather = openWeather().get();
        View panel = weather.findViewById(R.id.ll_weather);
        View action = weather.findViewById(R.id.btn_action);
        weather.findViewById(R.id.btn_up).performClick();
        // Advancing the main looper clock by two seconds lets any delayed or animated change
        // finish before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, action.getVisibility());
    }

    /**
     * No app is started here, so the server is started and reset directly. WeatherApi derives days
     * 1 and 2 from the server's date: 2013年01月31日 gives 02月01日 and 02月02日, and 2012年12月31日 gives
     * 2013年01月01日 and 01月02日.
     */
    @Test
    public void weatherApiParsesTheServersDaysAcrossMonthAndYearEnds() {
        ReplacementServer.start();
        ReplacementServer.reset();
        ReplacementServer.setWeatherDate("2013年01月31日");
        ArrayList<WeatherInfo> days = new WeatherApi().getWeatherInfo("101010100");
        assertEquals("2013年02月01日", days.get(1).date);
        assertEquals("2013年02月02日", days.get(2).date);
        assertEquals("10℃~0℃", days.get(1).temperature);
        assertEquals("14", days.get(2).weatherCode);
        ReplacementServer.setWeatherDate("2012年12月31日");
        days = new WeatherApi().getWeatherInfo("101010100");
        assertEquals("2012年12月31日", days.get(0).date);
        assertEquals("2013年01月01日", days.get(1).date);
        assertEquals("2013年01月02日", days.get(2).date);
    }
}
