/*
 * Loads network images into ImageViews without blocking the UI thread. load shows the placeholder,
 * records the URL as the view's latest binding and queues fetch on a pool of three threads. fetch
 * downloads the bytes with the application's shared HTTP client and decodes them, subsampled when
 * a size is given. The bitmap is posted back to the main looper and set only if the view is still
 * bound to that URL.
 */
package com.galnovik.itsit.vlife.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.galnovik.itsit.vlife.VLifeApplication;
import com.itsit.vlife.R;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 异步加载网络图片:先显示占位图,在后台线程下载并解码,再回到UI线程显示.
 */
public final class ImageLoader {
	private final static String TAG = ImageLoader.class.getSimpleName();

	/**
	 * Created lazily by the synchronized getInstance, whose Context argument is not used.
	 */
	private static ImageLoader instance;

	/** 每个ImageView最后一次绑定的地址,列表行复用时旧的结果不再显示 */
	private final Map<ImageView, String> boundUrls = new WeakHashMap<ImageView, String>();
	/**
	 * At most three downloads run at once; further requests wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Bound to the main looper, so posted results touch the view on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageLoader() {}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * A width and height of 0 make fetch decode the image at full size.
	 */
	public void displayImage(ImageView view, String url, int placeholderResId) {
		load(view, url, placeholderResId, 0, 0);
	}

	/**
	 * 显示缩小到约width x height的缩略图
	 */
	public void displayThumbnail(ImageView view, String url, int width, int height) {
		load(view, url, R.drawable.default_image, width, height);
	}

	private void load(final ImageView view, final String url, int placeholderResId,
			final int width, final int height) {
		view.setImageResource(placeholderResId);
		boundUrls.put(view, url);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If a reused view was rebound to URL B while A downloaded, A's bitmap is
						// dropped; a null bitmap leaves the placeholder shown.
						if (bitmap != null && url.equals(boundUrls.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap fetch(String url, int width, int height) {
		try {
			HttpResponse response = VLifeApplication.getHttpClient().execute(new HttpGet(url));
			// The body is read in full before the status check, so the entity is consumed on every
			// status.
			byte[] data = EntityUtils.toByteArray(response.getEntity());
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (width > 0 && height > 0) {
				// 先只读尺寸,按2的幂缩小到不小于所需的大小
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				// Example: a 1000x800 image for 200x200 goes to sample 2, then 4 (1000/4=250,
				// 800/4=200), and stops there because 1000/8=125 is below 200.
				while (options.outWidth / (sample * 2) >= width
						&& options.outHeight / (sample * 2) >= height) {
					sample *= 2;
				}
				// A fresh Options resets inJustDecodeBounds, so the second decode returns pixels.
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (IOException e) {
			Log.e(TAG, "下载图片异常：" + e.getMessage());
		}
		return null;
	}
}
