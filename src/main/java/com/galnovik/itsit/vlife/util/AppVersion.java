/*
 * Reads this app's versionCode from PackageManager through VLifeApplication.appContext, which must
 * already be set when getVersionCode is called.
 */
package com.galnovik.itsit.vlife.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.galnovik.itsit.vlife.VLifeApplication;

/**
 * 应用版本
 */
public class AppVersion {
	private final static String TAG = AppVersion.class.getSimpleName();
	private AppVersion() {}
	/**
	 * 获取App VersionCode
	 * 
	 * @return 版本号
	 */
	public static int getVersionCode() {
		// Stays 0, after logging, if the package lookup throws NameNotFoundException.
		int versionCode = 0;
		try {
			Context ctx = VLifeApplication.appContext;
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
			Log.e(TAG, "获取VersionCode异常：" + e.getMessage());
		}

		return versionCode;
	}

}
