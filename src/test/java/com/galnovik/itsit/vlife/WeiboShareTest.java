/*
 * Covers sharing a check-in to the microblog: the share prompt after a scan, the send screen's
 * remaining-character count, binding Sina on the sync screen and posting. Binding state is kept in
 * the "weibo_sync" preferences, which either the send screen's button or the sync screen's switch
 * can write. Posts are recorded by Weibo.posts().
 */
package com.galnovik.itsit.vlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.itsit.vlife.ui.MainActivity;
import com.galnovik.itsit.vlife.weibo.WeiBoSyncActivity;
import com.galnovik.itsit.vlife.weibo.WeiboSendActivity;
import com.itsit.vlife.R;
import com.weibo.net.Weibo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {

    /**
     * The Weibo instance is shared, so clearing its token and recorded posts before each test
     * starts every test signed out, with no post from an earlier test.
     */
    @Before
    public void signedOut() {
        Weibo.getInstance().setAccessToken(null);
        Weibo.posts().clear();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("weibo_sync", Context.MODE_PRIVATE);
    }

    /**
     * Returns the resource the Sina button's background was created from: sina_dark while unbound,
     * sina_light once bound.
     */
    private static int background(WeiboSendActivity send) {
        return shadowOf(send.findViewById(R.id.btn_sina).getBackground()).getCreatedFromResId();
    }

    @Test
    public void shareAfterCheckInBindsSinaAndPostsTheText() throws Exception {
        MainActivity main = AppHost.startMain();
        // After a good check-in, confirming the share prompt starts the send screen from the
        // "more" activity.
        ScanCheckInTest.scan(main, ScanCheckInTest.code(ScanCheckInTest.GOOD_URL));
        ScanCheckInTest.confirm("是否分享微博？");

        Intent shareIntent = shadowOf(main.getLocalActivityManager().getActivity("more")).getNextStartedActivity();
        WeiboSendActivity send = Robolectric.buildActivity(WeiboSendActivity.class, shareIntent).setup().get();
        EditText content = send.findViewById(R.id.et_content);
        TextView count = send.findViewById(R.id.tv_count);
        String text = content.getText().toString();
        assertTrue(text.contains("#惠生活# 签到"));
        // The count is 140 minus the text length. A 20-character text shows 120, and appending "!"
        // makes it 119.
        assertEquals(String.valueOf(140 - text.length()), count.getText().toString());
        content.append("!");
        assertEquals(String.valueOf(139 - text.length()), count.getText().toString());

        // Sending while unbound asks the user to bind first, and confirming starts the sync screen
        // for a result.
        send.findViewById(R.id.btn_send).performClick();
        ScanCheckInTest.confirm("请先绑定新浪微博");
        IntentForResult syncRequest = shadowOf(send).getNextStartedActivityForResult();
        WeiBoSyncActivity sync = Robolectric.buildActivity(WeiBoSyncActivity.class, syncRequest.intent).setup().get();
        sync.findViewById(R.id.cb_sina).performClick();
        sync.findViewById(R.id.btn_back).performClick();
        assertTrue(sync.isFinishing());
        // The two activities are built separately, so the sync screen's result is handed back to
        // the send screen by hand.
        shadowOf(send).receiveResult(syncRequest.intent, shadowOf(sync).getResultCode(), shadowOf(sync).getResultIntent());
        assertEquals(R.drawable.sina_light, background(send));

        // Now bound, the send posts the edited text exactly once, then confirms success and
        // finishes.
        send.findViewById(R.id.btn_send).performClick();
        assertEquals(Arrays.asList(text + "!"), Weibo.posts());
        ScanCheckInTest.confirm("发送成功");
        assertTrue(send.isFinishing());
    }

    @Test
    public void countGoesBelowZeroPast140Characters() {
        // Each '惠' counts as one character: 139 of them leave 1, and appending "ab" makes 141,
        // shown as -1.
        char[] chars = new char[139];
        Arrays.fill(chars, '惠');
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiboSendActivity.class)
                .putExtra("weibocontent", new String(chars));
        WeiboSendActivity send = Robolectric.buildActivity(WeiboSendActivity.class, intent).setup().get();
        TextView count = send.findViewById(R.id.tv_count);
        assertEquals("1", count.getText().toString());
        ((EditText) send.findViewById(R.id.et_content)).append("ab");
        assertEquals("-1", count.getText().toString());
    }

    @Test
    public void bindingIsStoredByEitherScreenAndClearedByTheSwitch() {
        // Built with no intent, the screen has no content and starts unbound. The button binds
        // directly, storing the flag, the token and the app key.
        WeiboSendActivity send = Robolectric.buildActivity(WeiboSendActivity.class).setup().get();
        assertEquals(R.drawable.sina_dark, background(send));
        send.findViewById(R.id.btn_sina).performClick();
        assertEquals(R.drawable.sina_light, background(send));
        assertEquals("新浪微博同步成功", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("sina_sync", false));
        assertEquals(Weibo.getInstance().getAccessToken().getToken(), prefs().getString("sina_access_token", null));
        assertEquals(Weibo.getAppKey(), prefs().getString("sina_appkey", null));

        // A fresh sync screen reads the stored flag to check its switch, and unchecking it clears
        // the flag.
        CompoundButton sinaSwitch = Robolectric.buildActivity(WeiBoSyncActivity.class).setup().get()
                .findViewById(R.id.cb_sina);
        assertTrue(sinaSwitch.isChecked());
        sinaSwitch.performClick();
        assertFalse(prefs().getBoolean("sina_sync", true));

        sinaSwitch = Robolectric.buildActivity(WeiBoSyncActivity.class).setup().get().findViewById(R.id.cb_sina);
        assertFalse(sinaSwitch.isChecked());
        // The old token is still stored after unbinding. Binding again stores a different one.
        String oldToken = prefs().getString("sina_access_token", null);
        sinaSwitch.performClick();
        assertTrue(prefs().getBoolean("sina_sync", false));
        assertFalse(oldToken.equals(prefs().getString("sina_access_token", null)));
    }
}
