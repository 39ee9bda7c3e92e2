/*
 * Shows one image per row on the detail screen. Rows are recycled through an ImageHolder tag, and
 * each bind asks the loader from ImageLoader.getInstance to show that row's URL, with a default
 * drawable as placeholder.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.itsit.vlife.R;
import com.galnovik.itsit.vlife.image.ImageLoader;

import java.util.ArrayList;

/**
 * Detail-page image list. Each entry is an image URL.
 */
final class ProductImageAdapter extends BaseAdapter {

  public ProductImageAdapter(ProductDetailActivity activity, Context context,
      ArrayList imageUrls) {
    super();
    this.activity = activity;
    this.context = context;
    this.imageUrls = imageUrls;
  }

  @Override
  public final int getCount() {
    return imageUrls.size();
  }

  @Override
  public final Object getItem(int position) {
    return imageUrls.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(
      int position, View convertView, ViewGroup parent) {
    ImageHolder holder = null;
    View view = null;
    // A new row is inflated and its ImageView found once, while a recycled row already carries its
    // holder as a tag, so the lookup is paid only on first creation.
    if (convertView == null) {
      view = LayoutInflater.from(context)
          .inflate(R.layout.product_detail_list_item, null);
      holder = new ImageHolder(this);
      holder.image = (ImageView) view.findViewById(R.id.iv_product);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ImageHolder) view.getTag();
    }
    String url = (String) imageUrls.get(position);
    // Runs on every bind, recycled rows included, so the row shows the current position's URL and
    // not the URL it showed before.
    ImageLoader.getInstance(context).displayImage(holder.image, url, R.drawable.default_image);
    return view;
  }

  final ProductDetailActivity activity;

  private Context context;

  private ArrayList imageUrls;
}
