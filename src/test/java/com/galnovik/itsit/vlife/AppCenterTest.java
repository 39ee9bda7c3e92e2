/*
 * Robolectric tests of the app recommendation center and of DownloadTask. openCenter starts the
 * app through AppHost, clicks the app-center button on the "more" tab and builds the center screen
 * from the intent that click started. download taps a row, confirms, and waits for the progress
 * dialog to close; installed checks that the next started intent is a package-install VIEW and
 * returns its file. The last two tests run DownloadTask directly against a Recorder handler that
 * keeps the messages sent to it.
 */
package com.galnovik.itsit.vlife;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.itsit.vlife.ui.AppRecommendationCenterActivity;
import com.galnovik.odc3.autoupdate.DownloadTask;
import com.itsit.vlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import vlife.stub.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppCenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where downloaded packages are expected, under external storage.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "VLife/download");

    /** More → app center lists page 1; an app downloads then installs, at once the next time. */
    @Test
    public void moreOpensTheCenterWhoseAppsDownloadThenInstall() throws Exception {
        ListView list = openCenter();
        assertEquals("惠记账", text(list, 0, R.id.tv_app_title));
        assertEquals("简单好用的随手记账工具，支持按月统计。", text(list, 0, R.id.tv_app_description));
        ImageView icon = list.getChildAt(0).findViewById(R.id.iv_app_icon);
        // Waits until the icon's drawable is a bitmap 120 pixels wide, i.e. the loaded image
        // rather than the placeholder.
        AppHost.idleUntil(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 120);

        assertTrue(download(list, 0).getProgress() > 95);
        // The first row's package is 122880 bytes on the replacement server.
        assertEquals(122880, installed().length());
        // Tapping an app already downloaded starts its install at once, with no confirmation
        // dialog or new download.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(new File(dir, "jizhang.apk"), installed());
        // a second download in the same visit
        download(list, 1);
        // The second row's package is 176128 bytes.
        assertEquals(176128, installed().length());
    }

    @Test
    public void failedDownloadGivesTheToast() throws Exception {
        ListView list = openCenter();
        // Taken down after the list has loaded, so only the package download fails.
        ReplacementServer.setAvailable(false);
        download(list, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("应用下载失败", ShadowToast.getTextOfLatestToast());
        // No partial file is left for the failed row.
        assertFalse(new File(dir, "gongjiao.apk").exists());
    }

    @Test
    public void progressComesInStepsOfFivePercentOrMoreUpToTheFile() throws Exception {
        Recorder handler = new Recorder();
        List<Message> sent = run(new DownloadTask(handler), handler);
        int previous = 0;
        // All messages but the last are progress reports with what 0 and a percentage in obj.
        for (Message m : sent.subList(0, sent.size() - 1)) {
            assertEquals(0, m.what);
            // Each report must rise by at least 5 and stay at or below 100; the full list is the
            // failure message.
            assertTrue(sent.toString(), (Integer) m.obj - previous >= 5 && (Integer) m.obj <= 100);
            previous = (Integer) m.obj;
        }
        assertTrue(previous > 95);
        // The final message has what 1 and carries the downloaded File.
        assertEquals(1, sent.get(sent.size() - 1).what);
        assertEquals(176128, ((File) sent.get(sent.size() - 1).obj).length());
    }

    @Test
    public void cancelStopsTheDownloadAndRemovesThePartialFile() throws Exception {
        Recorder handler = new Recorder();
        // Makes the Recorder cancel this task when its first progress message arrives.
        handler.cancelAtFirstProgress = new DownloadTask(handler);
        List<Message> sent = run(handler.cancelAtFirstProgress, handler);
        // Exactly one message means no completion message follows the cancel.
        assertEquals(1, sent.size());
        assertEquals(0, sent.get(0).what);
        assertFalse(new File(dir, "caipu.apk").exists());
    }

    private ListView openCenter() throws Exception {
        AppHost.startMain().getLocalActivityManager().getActivity("more")
                .findViewById(R.id.btn_app_center).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(AppRecommendationCenterActivity.class, intent).setup().get()
                .findViewById(R.id.lv_app_recommen);
        // The center lists three apps on page 1.
        AppHost.idleUntil(() -> list.getChildCount() == 3);
        return list;
    }

    /** Taps the app, confirms and waits for the progress dialog to close. */
    private ProgressDialog download(ListView list, int position) throws Exception {
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The latest dialog must be a ProgressDialog that has closed, so a confirmation dialog
        // does not end the wait.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    private File installed() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        return new File(intent.getData().getPath());
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Starts and resets the replacement server, downloads caipu.apk into the VLife folder, and
     * waits at most ten seconds for the task's result.
     */
    private static List<Message> run(DownloadTask task, Recorder handler) throws Exception {
        ReplacementServer.start();
        ReplacementServer.reset();
        task.execute(new String[] {"http://localhost/apk/caipu.apk", "VLife"}).get(10, TimeUnit.SECONDS);
        return handler.sent;
    }

    /** Keeps what DownloadTask sends; cancels the given task at its first progress report. */
    private static final class Recorder extends Handler {
        /**
         * Messages may arrive from the task's worker thread; iterating this list never throws
         * ConcurrentModificationException.
         */
        final List<Message> sent = new CopyOnWriteArrayList<>();
        DownloadTask cancelAtFirstProgress;

        Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            sent.add(msg);
            if (cancelAtFirstProgress != null && msg.what == 0) {
                cancelAtFirstProgress.cancel();
            }
            return true;
        }
    }
}
