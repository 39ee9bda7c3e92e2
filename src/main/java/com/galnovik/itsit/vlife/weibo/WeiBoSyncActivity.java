package com.galnovik.itsit.vlife.weibo;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.galnovik.itsit.vlife.ui.TitleBarActivity;
import com.itsit.vlife.R;
import com.weibo.net.Weibo;

/**
 * Weibo binding screen: a switch that binds or unbinds Sina Weibo.
 */
public class WeiBoSyncActivity extends TitleBarActivity {

	/** Token details from the last successful authorization. */
	static String tokenInfo;

	String pendingToken;

	/** Editor of the "weibo_sync" preferences shared with WeiboSendActivity. */
	Editor prefsEditor;

	Weibo sinaWeibo = Weibo.getInstance();

	private CompoundButton sinaSwitch;

	/**
	 * Starts Sina authorization; SinaAuthDialogListener stores the result.
	 */
	void authorizeSina() {
		sinaWeibo.authorize(this, new SinaAuthDialogListener(this));
	}

	@Override
	public final void initData() {
		super.initData();
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.lb_title_weibo_sync);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_sync);

		SharedPreferences prefs = getSharedPreferences("weibo_sync", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		sinaSwitch = (CompoundButton) findViewById(R.id.cb_sina);
		// The listener is set after the stored state, so restoring it does not authorize again.
		sinaSwitch.setChecked(prefs.getBoolean("sina_sync", false));
		sinaSwitch.setOnCheckedChangeListener(new SyncSwitchListener(this));

		// Returned however the screen is closed, so the send screen re-reads the binding.
		setResult(RESULT_OK);
	}

}
