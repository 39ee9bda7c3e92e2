/*
 * Holds the six child views of a weather product row so WeatherProductAdapter can bind without
 * repeated lookups.
 */
package com.galnovik.itsit.vlife.ui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class WeatherProductHolder {

  ImageView image;

  TextView likes;

  RatingBar rating;

  TextView spPrice;

  TextView price;

  TextView title;
}
