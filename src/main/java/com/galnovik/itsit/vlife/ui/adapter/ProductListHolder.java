/*
 * Holds the seven child views of a product list row so ProductListAdapter can bind without
 * repeated lookups.
 */
package com.galnovik.itsit.vlife.ui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class ProductListHolder {

  ImageView image;

  TextView likes;

  RatingBar rating;

  TextView spPrice;

  TextView price;

  TextView title;

  TextView timeline;
}
