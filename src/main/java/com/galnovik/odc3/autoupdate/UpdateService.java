/*
 * Runs the update download as a started service whose onBind returns no binder. onCreate makes one
 * NotificationManager, one Notification and one UpdateHandler, kept for the service's life. Each
 * onStartCommand reads the url extra set by UpdateClickListener, fills that notification with a
 * custom layout titled with the file name, posts it under id 0 and runs a new DownloadTask on the
 * URL and the app name. Progress and the outcome come back through UpdateHandler, which edits the
 * same notification and stops the service on success or failure.
 */
package com.galnovik.odc3.autoupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

public class UpdateService extends Service {

    private static final String TAG = UpdateService.class.getSimpleName();

    /**
     * These are package-private so UpdateHandler can read them and change the same notification on
     * every progress message.
     */
    NotificationManager notificationManager;
    Notification notification;
    private UpdateHandler updateHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        updateHandler = new UpdateHandler(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        DownloadTask downloadTask = new DownloadTask(updateHandler);

        // 获取传过来的下载路径url
        String downloadUrl = intent.getStringExtra("url");
        String fileName = DownloadTask.getFileName(downloadUrl);

        // The app name becomes the download folder name on external storage.
        String appName = getString(UpdateStringIds.appName);
        Log.d(TAG, appName);

        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = "正在下载" + fileName;
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        RemoteViews contentView = new RemoteViews(getPackageName(), UpdateLayoutIds.notificationLayout);
        contentView.setTextViewText(UpdateViewIds.titleText, fileName);
        notification.contentView = contentView;

        PendingIntent contentIntent = PendingIntent.getActivity(
                this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notificationManager.notify(0, notification);

        // The URL goes first and the folder name second, the order DownloadTask.download reads
        // them in.
        downloadTask.execute(new String[]{downloadUrl, appName});

        // Restarted after its process was killed, the service gets this intent again, never null.
        return START_REDELIVER_INTENT;
    }
}
