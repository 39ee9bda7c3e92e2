/*
 * Opens the product detail screen for a tapped row of the timeline product list, passing the
 * product as the "product" extra.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galnovik.itsit.vlife.model.Product;

final class TimelineItemClickListener implements AdapterView.OnItemClickListener {

	final TimelineProductActivity activity;

	TimelineItemClickListener(TimelineProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The click position runs one ahead of the adapter index, so row 1 opens item 0.
		Product product = (Product) activity.productAdapter
				.getItem(position - 1);
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		intent.putExtra("product", product);
		activity.startActivity(intent);
	}

}
