/*
 * Covers the update check. At start-up the app finds a newer server version and shows a dialog,
 * and accepting starts UpdateService. The service downloads the APK, reports progress in
 * notification 0, removes that notification and starts the installer; a failed download writes the
 * failure into the notification instead. app and notifications are shared by the helpers;
 * notificationText reads notification 0's custom view.
 */
package com.galnovik.itsit.vlife;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galnovik.itsit.vlife.api.VersionApi;
import com.galnovik.itsit.vlife.util.AppVersion;
import com.galnovik.odc3.autoupdate.UpdateService;
import com.itsit.vlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import vlife.stub.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf(app.getSystemService(NotificationManager.class));

    /** Start-up finds version 2, "现在升级" starts UpdateService, which downloads and installs. */
    @Test
    public void newerVersionAtStartIsDownloadedWithProgressThenInstalled() throws Exception {
        UpdateService service = startService(acceptUpdate());
        assertEquals("vlife-2.apk", notificationText(R.id.tv_update_title));

        Set<String> shown = new LinkedHashSet<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the main looper one task at a time, for up to ten seconds of wall time, until the
        // service stops itself. When the looper is idle it sleeps 5 ms so work posted from
        // elsewhere can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
                if (notifications.getNotification(0) != null) {
                    // The insertion-ordered set keeps each distinct progress text once, in the
                    // order shown.
                    shown.add(notificationText(R.id.tv_update_progress));
                }
            }
        }
        // More than five distinct progress texts, the first starting with 已下载.
        assertTrue(shown.toString(), shown.size() > 5 && shown.iterator().next().startsWith("已下载"));
        assertNull(notifications.getNotification(0));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer's data path points to the downloaded file, which must be 153600 bytes
        // long.
        assertEquals(153600, new File(installer.getData().getPath()).length());
    }

    @Test
    public void failedDownloadWritesTheFailureInTheNotification() throws Exception {
        Intent intent = acceptUpdate();
        // The server becomes unavailable only after the dialog was accepted, so only the download
        // fails.
        ReplacementServer.setAvailable(false);
        UpdateService service = startService(intent);
        AppHost.idleUntil(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("下载失败", notificationText(R.id.tv_update_progress));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** VersionApi gives the url only for a server version above the manifest's versionCode (1). */
    @Test
    public void onlyAStrictlyNewerServerVersionGivesTheUrl() {
        ReplacementServer.start();
        ReplacementServer.reset();
        int own = AppVersion.getVersionCode();
        // Server versions 0 and 1 are not above the app's own, so checkVersion gives null for
        // both; version 2 gives the APK url.
        for (int server : new int[] {0, 1}) {
            ReplacementServer.setVersion(server);
            assertNull(VersionApi.checkVersion(own));
        }
        ReplacementServer.setVersion(2);
        assertEquals("http://localhost/apk/vlife-2.apk", VersionApi.checkVersion(own));
    }

    /** Starts the app and taps "现在升级"; gives the intent it starts the service with. */
    private Intent acceptUpdate() throws Exception {
        AppHost.startMain();
        // The version check runs after start, so the dialog is waited for rather than expected at
        // once.
        AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    private static UpdateService startService(Intent intent) {
        // Creates the service and delivers one start with flags 0 and start id 1.
        return Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
    }

    private String notificationText(int id) {
        // Inflating the notification's RemoteViews into a real view makes its texts readable.
        TextView view = notifications.getNotification(0).contentView.apply(app, null).findViewById(id);
        return view.getText().toString();
    }
}
