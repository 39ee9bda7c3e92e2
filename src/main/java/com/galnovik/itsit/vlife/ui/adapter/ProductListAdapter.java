/*
 * Binds Product objects to rows of the product lists, recycling rows through a ProductListHolder
 * tag. Each bind sets the optional time-slot line and loads a 220 by 220 thumbnail through
 * ImageLoader. It also fills the title, special price, rating, struck-through original price and
 * likes. The list passed in is stored as given, so callers change its contents and then call
 * notifyDataSetChanged.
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

public final class ProductListAdapter extends BaseAdapter {

  public ProductListAdapter(Context context, ArrayList products) {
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
    ProductListHolder holder = null;
    View view = null;
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.product_list_item,
          null);
      holder = new ProductListHolder();
      holder.image = (ImageView) view.findViewById(R.id.iv_product);
      holder.title = (TextView) view.findViewById(R.id.tv_product_title);
      holder.spPrice = (TextView) view.findViewById(R.id.tv_product_sp_price);
      holder.rating = (RatingBar) view.findViewById(R.id.rb_product);
      holder.price = (TextView) view.findViewById(R.id.tv_product_price);
      holder.likes = (TextView) view.findViewById(R.id.tv_likes);
      holder.timeline = (TextView) view.findViewById(R.id.tv_timeline);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ProductListHolder) view.getTag();
    }
    Product product = (Product) products.get(position);
    // Visibility is set in both branches because a recycled row may still show the previous
    // product's timeline.
    if (product.showTimeline) {
      holder.timeline.setVisibility(View.VISIBLE);
      String timeline = "";
      // Slots 0 to 3 map to fixed time ranges. Any other value leaves the text empty while the
      // line stays visible; for example, timeSlot 4 shows a blank line.
      switch (product.timeSlot) {
        case 0:
          timeline = "10:00 ~ 14:00";
          break;
        case 1:
          timeline = "14:00 ~ 16:00";
          break;
        case 2:
          timeline = "16:00 ~ 18:00";
          break;
        case 3:
          timeline = "18:00 ~ 20:00";
          break;
      }
      holder.timeline.setText(timeline);
    } else holder.timeline.setVisibility(View.GONE);
    ImageLoader.getInstance(context).displayThumbnail(holder.image, product.imageUrl, 220, 220);
    holder.title.setText(product.title);
    holder.spPrice.setText(product.specialPrice);
    holder.rating.setRating(product.rating);
    // The span runs from 0 to length, so the whole original price is crossed out.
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
