/*
 * Shows one product passed in the launching intent under the key product: its title, a
 * struck-through regular price beside the special price, and a list of images. The images field is
 * a comma-separated URL string that is split into the adapter's list. Tapping the detail area
 * opens WebViewActivity with the product's detailUrl.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.itsit.vlife.R;
import com.galnovik.itsit.vlife.model.Product;

import java.util.ArrayList;
import java.util.Arrays;

public class ProductDetailActivity extends TitleBarActivity {
	private Product product;
	private TextView oldPriceText;
	private TextView priceText;
	private TextView titleText;
	private ListView imageList;
	private View detailArea;
	private ArrayList imageUrls = new ArrayList();
	private ProductImageAdapter imageAdapter;

	@Override
	public final void initData() {
		super.initData();
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.product_detail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_detail_area:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", product.detailUrl);
			startActivity(intent);
			break;

		default:
			break;
		}

		// After the switch, the click still goes on to super.onClick, including for ids this class
		// does not handle.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra must be present and hold a Product; every view filled below dereferences it,
		// and so does onClick later.
		product = (Product) getIntent().getSerializableExtra("product");

		setContentView(R.layout.product_detail);

		oldPriceText = (TextView) findViewById(R.id.tv_sp_price);
		SpannableString priceString = new SpannableString(product.price);
		// The strikethrough spans the whole price, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE
		// stops it spreading to text inserted at either edge.
		priceString.setSpan(new StrikethroughSpan(), 0, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		oldPriceText.setText(priceString);

		priceText = (TextView) findViewById(R.id.tv_price);
		priceText.setText(product.specialPrice);
		
		titleText = (TextView) findViewById(R.id.tv_product_title);
		titleText.setText(product.title);

		imageList = (ListView) findViewById(R.id.lv_image);

		detailArea = findViewById(R.id.rl_detail_area);
		detailArea.setOnClickListener(this);

		String imageUrlStr = product.images;
		// With no image string, no adapter is set and the list stays empty. For example,
		// "a.jpg,b.jpg" splits into two entries; a trailing comma adds none because split drops
		// trailing empty strings, but spaces after a comma are kept.
		if (!TextUtils.isEmpty(imageUrlStr)) {
			String[] imageUrlArray = imageUrlStr.split(",");
			imageUrls.addAll(Arrays.asList(imageUrlArray));
			imageAdapter = new ProductImageAdapter(ProductDetailActivity.this, this, imageUrls);
			imageList.setAdapter(imageAdapter);
		}

	}

}
