/*
 * Camera QR scanner that returns the decoded text to its caller. ScannerView reports through
 * onResult, which puts the text in the SCAN_RESULT extra and finishes with RESULT_OK. Pause,
 * resume and destroy are forwarded to the view, and the volume keys switch its setFlight flag on
 * or off.
 */
package com.galnovik.itsit.vlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.itsit.vlife.R;
import com.galnovik.itsit.zxingscanner.OnDecodeListener;
import com.galnovik.itsit.zxingscanner.ScannerView;

public class ScannerActivity extends TitleBarActivity implements OnDecodeListener {

	private ScannerView scannerView;

	@Override
	public final void initData() {
		super.initData();
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.lb_title_scanner);
	}

	@Override
	public final void onResult(String result) {
		// The launching intent is reused as the result intent.
		Intent intent = getIntent();
		intent.putExtra("SCAN_RESULT", result);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window win = getWindow();
		// Keeps the display on while the camera scans.
		win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.scanner);
		scannerView = (ScannerView) findViewById(R.id.scanner_view);
		scannerView.setOnDecodeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, so the view is released last.
		scannerView.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			scannerView.setFlight(true);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			scannerView.setFlight(false);
			break;
		case KeyEvent.KEYCODE_CAMERA:
		// Camera and focus keys are consumed with no action, because handled stays true, so they
		// get no default handling.
		case KeyEvent.KEYCODE_FOCUS:
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		scannerView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scannerView.onResume();
	}

}
