/*
 * Feeds a gallery with drawable resource IDs held in an array, showing one image view per ID; item
 * position, item ID and array index are the same number.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.itsit.vlife.R;

final class ImageGalleryAdapter extends BaseAdapter {

	final AboutUsActivity activity;

	private Context context;
	private int[] imageResIds;

	public ImageGalleryAdapter(AboutUsActivity activity, Context context,
			int[] imageResIds) {
		this.activity = activity;
		this.context = context;
		this.imageResIds = imageResIds;
	}

	@Override
	public final int getCount() {
		return imageResIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return imageResIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		// A recycled view already has its layout size, so only a fresh view gets the square size,
		// with both sides read from the same dimension resource.
		if (convertView == null) {
			imageView = new ImageView(this.context);
			Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(
					activity.getResources().getDimensionPixelSize(
							R.dimen.imagePersonWidth),
					activity.getResources()
							.getDimensionPixelSize(R.dimen.imagePersonWidth));
			imageView.setLayoutParams(layoutParams);
		} else {
			imageView = (ImageView) convertView;
		}
		// The image is set on every call, recycled or not, so a reused view never keeps the
		// previous position's picture.
		imageView.setImageResource(imageResIds[position]);
		return imageView;
	}
}
