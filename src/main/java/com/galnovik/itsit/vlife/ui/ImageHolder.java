/*
 * View holder for one detail-image row, kept in the row view's tag.
 */
package com.galnovik.itsit.vlife.ui;

import android.widget.ImageView;

final class ImageHolder {

  ImageHolder(ProductImageAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  final ProductImageAdapter adapter;

  ImageView image;
}
