/*
 * Turns DownloadTask's messages into changes to UpdateService's download notification, reaching
 * the service's shared NotificationManager and Notification through a weak reference. what 0
 * redraws the progress text and bar. what 1 removes the notification, opens the downloaded file as
 * an Android package and stops the service. what 2 shows a failure text, leaves the notification
 * up and stops the service. Every repost uses id 0, the id UpdateService posted with.
 */
package com.galnovik.odc3.autoupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.File;
import java.lang.ref.WeakReference;

final class UpdateHandler extends Handler {
    /**
     * A queued message holds this handler, and the weak reference keeps that from also holding the
     * service.
     */
    private WeakReference serviceRef;

    public UpdateHandler(UpdateService service) {
        this.serviceRef = new WeakReference<UpdateService>(service);
    }

    @Override
    public final void handleMessage(Message msg) {
        UpdateService service = (UpdateService) serviceRef.get();
        NotificationManager notificationManager = service.notificationManager;
        Notification notification = service.notification;
        RemoteViews contentView = notification.contentView;

        switch (msg.what) {
            case 0:
                // 更新下载进度
                int progress = (Integer) msg.obj;
                contentView.setTextViewText(UpdateViewIds.progressText, "已下载" + progress + "%");
                contentView.setProgressBar(UpdateViewIds.progressBar, 100, progress, false);
                notification.defaults = 100;
                notificationManager.notify(0, notification);
                break;
            case 1:
                notificationManager.cancel(0);
                File file = (File) msg.obj;
                if (file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A Service is not an activity, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    service.startActivity(intent);
                }
                service.stopSelf();
                break;
            case 2:
                // 下载失败，更新状态栏信息，并不清除notification
                contentView.setTextViewText(UpdateViewIds.progressText, "下载失败");
                notificationManager.notify(0, notification);
                service.stopSelf();
                break;
        }
    }
}
