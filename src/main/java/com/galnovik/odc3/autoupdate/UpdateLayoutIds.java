/*
 * Holds the layout id that UpdateService passes to RemoteViews for the download notification.
 */
package com.galnovik.odc3.autoupdate;

public final class UpdateLayoutIds {

    public static final int notificationLayout = 0x7f030017;
}
