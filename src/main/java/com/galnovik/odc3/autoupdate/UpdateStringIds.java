/*
 * Holds the string id whose text UpdateService uses as the download folder name.
 */
package com.galnovik.odc3.autoupdate;

public final class UpdateStringIds {

	public static final int appName = 0x7f060000;

}
