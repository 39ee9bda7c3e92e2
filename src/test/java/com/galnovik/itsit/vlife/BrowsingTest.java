/*
 * Drives the app's browsing flows under Robolectric, starting each test from MainActivity. The
 * flows are tab switching and the swipeable pager, lazy product lists, pull-to-refresh, the empty
 * and retry states when ReplacementServer is unavailable or the network is off, timeline slots,
 * product detail with its web page, and the More tab's help and about pages. Touch helpers build
 * on drag, and idle advances the main looper so posted work and animations run. Each test must
 * assign main through AppHost.startMain before tab, clickTab or barX read it.
 */
package com.galnovik.itsit.vlife;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.*;
import android.view.animation.*;
import android.webkit.WebView;
import android.widget.*;

import com.galnovik.itsit.vlife.model.Product;
import com.galnovik.itsit.vlife.ui.*;
import com.galnovik.itsit.vlife.view.CircleIndicator;
import com.itsit.vlife.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

import vlife.stub.ReplacementServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The browsing jobs, each from MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    /**
     * Set at the start of each test; tab, clickTab and barX all read it, so it must be assigned
     * before they run.
     */
    private MainActivity main;

    /** A phone is in touch mode, as the user's finger puts it. */
    @Before
    public void touchMode() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Embedded tab activities are started by the tab host's LocalActivityManager under their tab
     * ids, so this is how a test reaches a tab's views.
     */
    private Activity tab(String id) {
        return main.getLocalActivityManager().getActivity(id);
    }

    private void clickTab(int i) {
        main.getTabHost().getTabWidget().getChildTabViewAt(i).performClick();
        // Idling after the click lets the tab switch and any list load it posts run before the
        // test asserts.
        idle();
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    private static Product row(ListView list, int i) throws Exception {
        // The adapter holds one more entry than there are products, with the header first, so
        // product i sits at adapter position i + 1. For i = 0 this waits for a count of at least
        // 2.
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > i + 1);
        return (Product) list.getAdapter().getItem(i + 1);
    }

    static void idle() {
        // Runs main-looper tasks due within one second of the shadowed clock, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Down at (x0, y0), moves through the other points, up at the last. */
    static void drag(View v, float x0, float y0, float... xys) {
        // All events share the down time t. Each later event is stamped 20 ms after the previous
        // one.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 0; i < xys.length; i += 2) {
            // Steps through the points in pairs; only the last pair becomes ACTION_UP. With four
            // values, i = 0 is a move at t+20 and i = 2 is the up at t+60.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i + 20,
                    i + 2 < xys.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, xys[i], xys[i + 1], 0));
        }
    }

    static void swipe(View pager, boolean toNext) {
        // Drags across the vertical middle between x = 300 and x = 20. Going to the next page
        // drags leftward from 300.
        float y = pager.getHeight() / 2f, from = toNext ? 300 : 20, to = toNext ? 20 : 300;
        // Quarter steps from `from` to `to`, e.g. 300 → 230, 160, 90, 20. The last point is given
        // twice, so a move reaches `to` before the up lands at the same spot.
        drag(pager, from, y, (3 * from + to) / 4, y, (from + to) / 2, y, (from + 3 * to) / 4, y, to, y, to, y);
        idle();
    }

    /** The page the pager shows. */
    static View shown(ViewPager pager) {
        // Pages sit side by side at multiples of the pager width, so the current page's child has
        // its left edge at currentItem × width. The loop has no bound and relies on that child
        // being present.
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
    }

    static View header(ListView list) {
        // The refresh header is held in the list's private field "headerView", so it is read by
        // reflection.
        return ReflectionHelpers.getField(list, "headerView");
    }

    /** Pulls the list down past its header and lets go. */
    static void pull(ListView list) {
        // The header's top padding is negative while it is hidden. The third point moves down by
        // three times that hidden height plus 3. For paddingTop −60 the move goes to y = 196, and
        // the finger lifts at y = 20.
        drag(list, 10, 10, 10, 13, 10, 13 - 3 * header(list).getPaddingTop() + 3, 10, 20);
    }

    /** Where the scroller bar's animation leaves it. */
    private float barX() {
        Animation a = main.findViewById(R.id.scroller_bar).getAnimation();
        Transformation t = new Transformation();
        // Initializing with size 1 and sampling at time 0 starts the animation. Sampling far past
        // its end then leaves the final transform in t.
        a.initialize(1, 1, 1, 1);
        a.getTransformation(0, t);
        a.getTransformation(100000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // Index 2 of an Android Matrix's values is the x translation.
        return m[2];
    }

    @Test
    public void mainScreenTabsPagerLazyLoadsAndBackQuits() throws Exception {
        main = AppHost.startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // One fifth of the screen, the width of each of the five tabs. The bar's final offset is
        // (tab − 2) × w relative to the starting tab 2, e.g. tab 1 gives −w and tab 3 gives w.
        int w = main.getResources().getDisplayMetrics().widthPixels / 5;
        ListView hot = list(tab("hotProduct"), R.id.lv_product);
        // The hot list has no adapter until its tab is first opened.
        assertNull(hot.getAdapter());

        // With the server unavailable, the first hot-list load fails and the empty text shows.
        ReplacementServer.setAvailable(false);
        clickTab(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(-w, barX(), 0.5);
        AppHost.idleUntil(() -> tab("hotProduct").findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        ReplacementServer.setAvailable(true);

        // Swiping the pager moves the tab host too, and the bar follows to −2w for tab 0.
        swipe(pager, false);
        assertEquals(0, main.getTabHost().getCurrentTab());
        assertEquals(-2 * w, barX(), 0.5);
        swipe(pager, true);
        assertEquals(1, main.getTabHost().getCurrentTab());
        assertEquals("加厚羽绒服 女款中长款", row(hot, 0).title);

        clickTab(3);
        assertEquals(w, barX(), 0.5);
        row(list(tab("preProduct"), R.id.lv_product), 0);
        clickTab(4);
        clickTab(3);
        // Leaving tab 3 and coming back must not fetch again: exactly one request containing
        // "jqyg" is sent.
        assertEquals(1, ReplacementServer.envelopes().stream().filter(e -> e.contains("jqyg")).count());

        // Back asks for confirmation; only the positive button finishes the activity and kills the
        // process.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void productListsLoadRefreshRetryAndOfflineToast() throws Exception {
        main = AppHost.startMain();
        ListView news = list(tab("newProduct"), R.id.lv_product);
        assertEquals("双肩电脑背包 15寸", row(news, 0).title);
        ((VLifeApplication) RuntimeEnvironment.getApplication()).onLowMemory(); // the client still serves
        pull(news);
        // During the refresh the header shows its refreshing text with top padding 0, fully open.
        // It closes to negative padding once the reload ends.
        assertEquals("正在刷新…", text(header(news), R.id.tv_refresh_status));
        assertEquals(0, header(news).getPaddingTop());
        AppHost.idleUntil(() -> header(news).getPaddingTop() < 0);
        // Two "xpq" requests: the load at start and the one the pull made.
        assertEquals(2, ReplacementServer.envelopes().stream().filter(e -> e.contains("xpq")).count());
        // Four products plus the header entry.
        assertEquals(4 + 1, news.getAdapter().getCount());

        Activity pre = tab("preProduct");
        ReplacementServer.setAvailable(false);
        clickTab(3);
        View empty = pre.findViewById(R.id.tv_empty);
        AppHost.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        ReplacementServer.setAvailable(true);
        // Tapping the empty text retries the failed load, now against an available server.
        empty.performClick();
        assertEquals("不锈钢保温杯 500ml", row(list(pre, R.id.lv_product), 0).title);

        // Without an active network, opening a tab shows the network toast and sends no request,
        // so the envelope count stays the same.
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        int sent = ReplacementServer.envelopes().size();
        clickTab(1);
        assertEquals("网络连接异常，请您检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, ReplacementServer.envelopes().size());
    }

    /** Offline the lists show the retry text and close the pulled header; a pull then loads. */
    @Test
    public void offlineLoadsShowRetryAndAPullLoadsAfterAFailedLoad() throws Exception {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        // Kept so the network can be restored after the offline part.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        main = AppHost.startMain();
        String[] ids = {"hotProduct", "newProduct", "preProduct"};
        String[] first = {"加厚羽绒服 女款中长款", "双肩电脑背包 15寸", "不锈钢保温杯 500ml"};
        // Tabs 1 to 3 hold the three product lists in the order of ids. Offline, each shows the
        // empty text without a spinner, and a pull closes the header again without loading.
        for (int i = 0; i < 3; i++) {
            clickTab(i + 1);
            assertEquals(View.VISIBLE, tab(ids[i]).findViewById(R.id.tv_empty).getVisibility());
            assertEquals(View.GONE, tab(ids[i]).findViewById(R.id.pb_loading).getVisibility());
            ListView l = list(tab(ids[i]), R.id.lv_product);
            pull(l);
            assertTrue(header(l).getPaddingTop() < 0);
        }
        shadowOf(cm).setActiveNetworkInfo(network);
        // Back online, a pull against an unavailable server fails and closes the header. The next
        // pull loads the first product and hides the empty text.
        for (int i = 0; i < 3; i++) {
            ListView l = list(tab(ids[i]), R.id.lv_product);
            ReplacementServer.setAvailable(false);
            pull(l);
            AppHost.idleUntil(() -> header(l).getPaddingTop() < 0);
            ReplacementServer.setAvailable(true);
            pull(l);
            assertEquals(first[i], row(l, 0).title);
            assertEquals(View.GONE, tab(ids[i]).findViewById(R.id.tv_empty).getVisibility());
        }
        int sent = ReplacementServer.envelopes().size();
        clickTab(1);
        clickTab(3);
        // Once every list has loaded, revisiting the tabs sends no more requests.
        assertEquals(sent, ReplacementServer.envelopes().size());
    }

    /**
     * Slot s runs from hours[s] to hours[s + 1], so slot may only be 0 to 3. Before the start the
     * tip is "wait", after the end it is "ended", and otherwise "buying". At 15:30, slot 1 (14 to
     * 16) gives lb_buying.
     */
    static int expectedTip(int slot) {
        int[] hours = {10, 14, 16, 18, 20};
        Calendar now = Calendar.getInstance();
        if (now.before(todayAt(hours[slot]))) {
            return R.string.lb_wait_buy;
        }
        return now.after(todayAt(hours[slot + 1])) ? R.string.lb_end_buy : R.string.lb_buying;
    }

    static Calendar todayAt(int hour) {
        Calendar c = Calendar.getInstance();
        // Minute and second are zeroed, but the milliseconds keep the current time's value.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    @Test
    public void timelineSlotsIndicatorProductsRefreshAndPanel() throws Exception {
        main = AppHost.startMain();
        clickTab(0);
        Activity tl = tab("timelineProduct");
        ViewPager pager = (ViewPager) tl.findViewById(R.id.pager);
        CircleIndicator indicator = (CircleIndicator) tl.findViewById(R.id.indicator);
        ListView products = list(tl, R.id.lv_timeline_product);
        String[] first = {"纯棉圆领短袖T恤 男款", "三折晴雨伞 防紫外线", "冰丝凉席三件套", "儿童防风外套"};
        // Slot 0 shows first and each later slot is reached by one swipe. The indicator, the shown
        // page's tip and the product list must all follow the slot.
        for (int slot = 0; slot < 4; slot++) {
            if (slot > 0) {
                swipe(pager, true);
            }
            assertEquals(slot, pager.getCurrentItem());
            assertEquals(slot, indicator.getCurrentPosition());
            assertEquals(tl.getString(expectedTip(slot)), text(shown(pager), R.id.tv_timeline_tip1));
            assertEquals(first[slot], row(products, 0).title);
        }

        pull(products);
        // The header stays fully open while slot 3's refresh runs, then closes with four products
        // plus the header listed.
        assertEquals(0, header(products).getPaddingTop());
        AppHost.idleUntil(() -> header(products).getPaddingTop() < 0);
        assertEquals(4 + 1, products.getAdapter().getCount());
        pager.setCurrentItem(2);
        pager.setCurrentItem(1); // before slot 2's products came
        assertEquals(first[1], row(products, 0).title);
        WeatherShoppingTest.drain();
        assertEquals(3 + 1, products.getAdapter().getCount());
        // Offline, a pull closes the header at once.
        shadowOf(tl.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        pull(products);
        assertTrue(header(products).getPaddingTop() < 0);

        View panel = tl.findViewById(R.id.ll_timeline);
        View action = tl.findViewById(R.id.btn_action);
        // btn_up hides the panel and shows the action button. The action button brings the panel
        // back and turns itself INVISIBLE, not GONE.
        tl.findViewById(R.id.btn_up).performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, action.getVisibility());
    }

    /**
     * Opens a list tab, waits for its first product and clicks adapter position 1, the first
     * product after the header. Tab children start activities through MainActivity, so the detail
     * intent is read from main's shadow, and it must carry the product as "product".
     */
    private Intent openFirst(String tabId, int listId, int tabIndex) throws Exception {
        clickTab(tabIndex);
        ListView l = list(tab(tabId), listId);
        Product p = row(l, 0);
        l.performItemClick(null, 1, 1);
        Intent intent = shadowOf((Activity) main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(p.title, ((Product) intent.getSerializableExtra("product")).title);
        return intent;
    }

    @Test
    public void productDetailFromEveryListAndItsWebPage() throws Exception {
        main = AppHost.startMain();
        openFirst("newProduct", R.id.lv_product, 2);
        openFirst("preProduct", R.id.lv_product, 3);
        openFirst("timelineProduct", R.id.lv_timeline_product, 0);
        // The hot tab's intent is kept to build the detail screen for its first product.
        Intent intent = openFirst("hotProduct", R.id.lv_product, 1);

        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        View d = detail.getWindow().getDecorView();
        assertEquals("加厚羽绒服 女款中长款", text(d, R.id.tv_product_title));
        assertEquals("￥399.00", text(d, R.id.tv_price));
        Spanned old = (Spanned) ((TextView) detail.findViewById(R.id.tv_sp_price)).getText();
        assertEquals("￥899.00", old.toString());
        // The old price carries exactly one strikethrough span.
        assertEquals(1, old.getSpans(0, old.length(), StrikethroughSpan.class).length);
        ListView images = list(detail, R.id.lv_image);
        assertEquals(3, images.getAdapter().getCount());
        // Image row 2 first shows the default drawable until its image arrives, then shows one 120
        // px wide.
        ImageView image = (ImageView) ((ViewGroup) images.getAdapter().getView(2, null, images))
                .findViewById(R.id.iv_product);
        assertEquals(R.drawable.default_image, shadowOf(image.getDrawable()).getCreatedFromResId());
        AppHost.idleUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.default_image);
        assertEquals(120, image.getDrawable().getIntrinsicWidth());

        // Tapping the detail area starts WebViewActivity on the product page. After the view moves
        // to another page, btn_action makes it load the product page again.
        detail.findViewById(R.id.rl_detail_area).performClick();
        Activity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.wv_product);
        assertEquals("http://localhost/item/1002.html", shadowOf(webView).getLastLoadedUrl());
        webView.loadUrl("http://localhost/item/1005.html");
        web.findViewById(R.id.btn_action).performClick();
        assertEquals("http://localhost/item/1002.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void helpPagesAboutUsMembersAndShake() throws Exception {
        main = AppHost.startMain();
        clickTab(4);
        Activity more = tab("more");
        // The shake button only shows a toast.
        more.findViewById(R.id.btn_shake).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        more.findViewById(R.id.btn_help).performClick();
        Activity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(more).getNextStartedActivity())
                .setup().get();
        ViewPager pages = (ViewPager) help.findViewById(R.id.pager);
        CircleIndicator indicator = (CircleIndicator) help.findViewById(R.id.indicator);
        assertEquals(4, pages.getAdapter().getCount());
        // The help pager has four pages, and each swipe moves the indicator one step until
        // btn_iknown finishes the activity.
        for (int i = 1; i < 4; i++) {
            swipe(pages, true);
            assertEquals(i, indicator.getCurrentPosition());
        }
        help.findViewById(R.id.btn_iknown).performClick();
        assertTrue(help.isFinishing());

        more.findViewById(R.id.btn_about_us).performClick();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(more).getNextStartedActivity())
                .setup().get();
        Gallery gallery = (Gallery) about.findViewById(R.id.gallery);
        String[] intro = about.getResources().getStringArray(R.array.about_us_introduce);
        assertEquals(8, gallery.getAdapter().getCount());
        // Selecting gallery item i shows intro[i] and the drawable named "member" + i, for all
        // eight members.
        for (int i = 0; i < 8; i++) {
            gallery.setSelection(i);
            idle();
            assertEquals(intro[i], text(about.getWindow().getDecorView(), R.id.tv_person_introduce));
            ImageView member = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            assertEquals(about.getResources().getIdentifier("member" + i, "drawable", about.getPackageName()),
                    shadowOf(member.getDrawable()).getCreatedFromResId());
        }
    }
}
