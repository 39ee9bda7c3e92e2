/*
 * Base activity whose only addition is showToast, a short Toast shown with this activity as its
 * context.
 */
package com.galnovik.itsit.vlife.ui;

import android.app.Activity;
import android.widget.Toast;

/**
 * 页面基类
 */
public class BaseActivity extends Activity {

	/**
	 * 显示短时提示
	 */
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

}
