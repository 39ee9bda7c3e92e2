/*
 * View ids inside the notification layout: UpdateService sets the title, and UpdateHandler sets
 * the progress bar and text.
 */
package com.galnovik.odc3.autoupdate;

public final class UpdateViewIds {

    public static final int progressBar = 0x7f0a0053;

    public static final int progressText = 0x7f0a0054;

    public static final int titleText = 0x7f0a0052;
}
