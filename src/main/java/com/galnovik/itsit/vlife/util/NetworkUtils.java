/*
 * Static network helpers. isNetworkAvailable asks the ConnectivityManager for the active network.
 * requestService and download build a POST of JSON to the configured service URL or a plain GET,
 * and both pass it to execute, which sends it with the application's shared HTTP client. execute
 * reads the body as UTF-8 and returns it only for status 200; any other status, or an IOException
 * that is logged, yields null.
 */
package com.galnovik.itsit.vlife.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.galnovik.itsit.vlife.VLifeApplication;
import com.itsit.vlife.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 网络相关的工具方法
 */
public final class NetworkUtils {
	private final static String TAG = NetworkUtils.class.getSimpleName();

	private NetworkUtils() {}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 向服务地址(字符串资源service_url)POST请求的json,返回应答的内容
	 *
	 * @return 应答的内容,请求失败时为null
	 */
	public static String requestService(String json) {
		// The URL comes from resources through the application context, so callers need no
		// Context.
		String url = VLifeApplication.appContext.getString(R.string.service_url);
		HttpPost httpPost = new HttpPost(url);
		StringEntity entity = new StringEntity(json, "UTF-8");
		entity.setContentType("application/json");
		httpPost.setEntity(entity);
		return execute(httpPost);
	}

	/**
	 * 下载url的文本内容
	 *
	 * @return 文本内容,下载失败时为null
	 */
	public static String download(String url) {
		return execute(new HttpGet(url));
	}

	private static String execute(HttpUriRequest request) {
		try {
			HttpResponse response = VLifeApplication.getHttpClient().execute(request);
			// The body is read before the status check, so the connection's entity is consumed
			// whatever the status.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return body;
			}
		} catch (IOException e) {
			Log.e(TAG, "网络请求异常：" + e.getMessage());
		}
		return null;
	}
}
