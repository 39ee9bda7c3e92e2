/*
 * Menu of extra features: each button opens another screen, and the scan button drives a check-in
 * flow. A QR result from ScannerActivity under request code 0 is Base64-decoded and each character
 * is shifted down by five. If the outcome is a network URL, it goes to SignInTask. postCheckIn
 * sends the form POST and reports whether the status was 200. showShareDialog and getShareText are
 * package-level, for use outside this class.
 */
package com.galnovik.itsit.vlife.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.itsit.vlife.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class MoreActivity extends TitleBarActivity {
	private final static String TAG = MoreActivity.class.getSimpleName();

	private View scanButton;
	private View weatherButton;
	private View helpButton;
	private View shakeButton;
	private TextView aboutUsButton;
	private View appCenterButton;

	// 询问是否分享到微博
	void showShareDialog() {
		new AlertDialog.Builder(this).setMessage("是否分享微博？")
				.setPositiveButton("分享", new ShareClickListener(this)).setNegativeButton("取消", null).create()
				.show();
	}

	static String getShareText() {
		return "哈哈 ！ 我刚刚使用  #惠生活# 签到，得到了100分哦！赶紧也去签到吧！积分换大礼！ http://yingyong.taobao.com/show.htm?app_id=YOUR_APP_ID";
	}

	/**
	 * A blocking HTTP call, so it must run off the main thread. It posts one form field,
	 * qiandao_from=android, UTF-8 encoded. It returns true only on status 200; any other status,
	 * or any of the caught exceptions (which are logged), yields false.
	 */
	static boolean postCheckIn(String url) {
		boolean success = false;
		// 初始化http相关对象
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("qiandao_from", "android"));
		try {
			// 设置HttpPost请求参数
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);
			StatusLine status = response.getStatusLine();
			if (status.getStatusCode() == 200) {
				success = true;
			}
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "不支持的编码格式：" + e.getMessage());
		} catch (ClientProtocolException e) {
			Log.e(TAG, "客户端协议异常：" + e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, "IO异常：" + e.getMessage());
		}

		return success;
	}

	/**
	 * 字符偏移
	 */
	private static String shiftChars(String s) {
		// Subtracts 5 from each UTF-16 code unit, e.g. 'm' (109) becomes 'h' (104). The length is
		// unchanged, and an empty input returns an empty string.
		StringBuilder result = new StringBuilder();
		int length = s.length();
		for (int i = 0; i < length; i++) {
			char c = s.charAt(i);
			result.append((char) (c - 5));
		}
		return result.toString();
	}

	@Override
	public final void initData() {
		super.initData();
		titleView.setText(R.string.more);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Cancelled scans are ignored; only RESULT_OK carries the SCAN_RESULT extra that
			// ScannerActivity sets.
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("SCAN_RESULT");

				// 解码结果
				byte[] resultBytes = null;
				if (result != null) {
					// The decoded bytes are turned into a String with the platform default charset
					// before the shift below.
					resultBytes = Base64.decode(result, Base64.DEFAULT);
				}

				// 偏移字符
				String url = shiftChars(new String(resultBytes));

				if (!URLUtil.isNetworkUrl(url)) {
					this.showToast("非法的二维码，请检查重试");
				} else {
					// 签到
					new SignInTask(this, url).execute();
				}
			}

			break;
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 扫描指定的二维码
		case R.id.btn_scan:
			intent.setClass(this, ScannerActivity.class);
			// Request code 0 must match the case handled in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		// 启动天气功能Activity
		case R.id.btn_weather:
			intent.setClass(this, WeatherProductActivity.class);
			startActivity(intent);
			break;
		// 启动帮助Activity
		case R.id.btn_help:
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			break;
		// Shake opens no screen; it only shows a toast.
		case R.id.btn_shake:
			showToast("敬请期待");
			break;
		// 启动应用推荐Activity
		case R.id.btn_app_center:
			intent.setClass(this, AppRecommendationCenterActivity.class);
			startActivity(intent);
			break;
		// 启动关于我们Activity
		case R.id.btn_about_us:
			intent.setClass(this, AboutUsActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		scanButton = findViewById(R.id.btn_scan);
		weatherButton = findViewById(R.id.btn_weather);
		helpButton = findViewById(R.id.btn_help);
		shakeButton = findViewById(R.id.btn_shake);
		aboutUsButton = (TextView) findViewById(R.id.btn_about_us);
		appCenterButton = findViewById(R.id.btn_app_center);

		// All six buttons route to onClick, which branches on the view id.
		scanButton.setOnClickListener(this);
		weatherButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		shakeButton.setOnClickListener(this);
		aboutUsButton.setOnClickListener(this);
		appCenterButton.setOnClickListener(this);
	}

}
