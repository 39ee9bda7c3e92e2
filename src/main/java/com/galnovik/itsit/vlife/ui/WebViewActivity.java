/*
 * Shows the page whose address arrives in the "url" extra in a web view with scripts, plugins and
 * zoom on; the title bar's action button loads that address again.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.itsit.vlife.R;

public class WebViewActivity extends TitleBarActivity {

	private String url;

	private WebView webView;

	@Override
	public final void initData() {
		super.initData();

		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.product_detail);
		actionButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_action: {
			// Reload reuses the address read in onCreate.
			this.webView.loadUrl(this.url);
		}
			break;
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		this.url = intent.getStringExtra("url");
		setContentView(R.layout.webview);
		webView = (WebView) findViewById(R.id.wv_product);
		webView.setWebViewClient(new PlainWebViewClient(this));
		WebSettings webSettings = webView.getSettings();
		// Wide viewport plus built-in zoom lets the user zoom pages laid out for a wider screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.loadUrl(this.url);
	}

}
