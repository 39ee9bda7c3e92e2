/*
 * Binds products the same way ProductListAdapter does, but for the weather-product row layout,
 * which has no timeline line and uses a 100 by 100 thumbnail. Rows are recycled through a
 * WeatherProductHolder tag, and every holder field is set again on each bind.
 */
package com.galnovik.itsit.vlife.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.itsit.vlife.R;
import com.galnovik.itsit.vlife.image.ImageLoader;
import com.galnovik.itsit.vlife.model.Product;

import java.util.ArrayList;

public final class WeatherProductAdapter extends BaseAdapter {

  public WeatherProductAdapter(Context context, ArrayList products) {
    this.context = context;
    this.products = products;
  }

  @Override
  public final int getCount() {
    return products.size();
  }

  @Override
  public final Object getItem(int position) {
    return products.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(
      int position, View convertView, ViewGroup parent) {
    WeatherProductHolder holder = null;
    View view = null;
    // Views are looked up only when a row is first inflated; a recycled convertView brings its
    // holder as the tag.
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.weather_product_list_item,
          null);
      holder = new WeatherProductHolder();
      holder.image = (ImageView) view.findViewById(R.id.iv_product);
      holder.title = (TextView) view.findViewById(R.id.tv_product_title);
      holder.spPrice = (TextView) view.findViewById(R.id.tv_product_sp_price);
      holder.rating = (RatingBar) view.findViewById(R.id.rb_product);
      holder.price = (TextView) view.findViewById(R.id.tv_product_price);
      holder.likes = (TextView) view.findViewById(R.id.tv_likes);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (WeatherProductHolder) view.getTag();
    }
    Product product = (Product) products.get(position);
    // The thumbnail size here is 100 by 100, smaller than the 220 by 220 used in
    // ProductListAdapter.
    ImageLoader.getInstance(context).displayThumbnail(holder.image, product.imageUrl, 100, 100);
    holder.title.setText(product.title);
    holder.spPrice.setText(product.specialPrice);
    holder.rating.setRating(product.rating);
    // The strikethrough covers indexes 0 to price.length(); for a three-character price that is 0
    // to 3, the full string.
    SpannableString price = new SpannableString(product.price);
    price.setSpan(new StrikethroughSpan(), 0, price.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.price.setText(price);
    holder.likes.setText(product.likes);
    return view;
  }

  private Context context;

  private ArrayList products;
}
