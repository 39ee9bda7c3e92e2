/*
 * Opens the product detail screen for a tapped row and passes the product as the "product" extra.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galnovik.itsit.vlife.model.Product;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final WeatherProductActivity activity;

	ProductItemClickListener(WeatherProductActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list's first row is not a product, so the position is shifted by one: a tap at
		// position 1 reads adapter item 0.
		Product product = (Product)activity.weatherAdapter.getItem(
				position - 1);
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		intent.putExtra("product", product);
		activity.startActivity(intent);
	}

}
