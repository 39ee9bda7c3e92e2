package com.galnovik.itsit.vlife.weibo;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.itsit.vlife.ui.TitleBarActivity;
import com.itsit.vlife.R;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;

/**
 * Weibo send screen: edits the text passed in "weibocontent" and posts it to Sina Weibo.
 */
public class WeiboSendActivity extends TitleBarActivity {

	/** Token details from the last successful authorization. */
	static String tokenInfo;

	String pendingToken;

	/** Editor of the "weibo_sync" preferences shared with WeiBoSyncActivity. */
	Editor prefsEditor;

	Weibo sinaWeibo = Weibo.getInstance();

	EditText contentEdit;

	/** Characters left of the 140 allowed. */
	TextView contentCount;

	View sinaButton;

	private View sendButton;

	private SharedPreferences prefs;

	/**
	 * Lights the Sina button while Sina is bound, darkens it otherwise.
	 */
	private void showSinaBinding() {
		if (prefs.getBoolean("sina_sync", false)) {
			sinaButton.setBackgroundResource(R.drawable.sina_light);
		} else {
			sinaButton.setBackgroundResource(R.drawable.sina_dark);
		}
	}

	/**
	 * Posts the text when Sina is bound, otherwise offers to open the binding screen.
	 */
	private void send() {
		if (!prefs.getBoolean("sina_sync", false)) {
			new AlertDialog.Builder(this).setMessage("请先绑定新浪微博")
					.setPositiveButton("绑定", new OpenSyncActivityClickListener(this))
					.setNegativeButton("取消", null).create().show();
			return;
		}
		try {
			sinaWeibo.update(contentEdit.getText().toString());
		} catch (WeiboException e) {
			showToast("发送失败");
			return;
		}
		new AlertDialog.Builder(this).setMessage("发送成功")
				.setPositiveButton("确定", new FinishActivityClickListener(this))
				.create().show();
	}

	@Override
	public final void initData() {
		super.initData();
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.lb_title_weibo_send);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Back from WeiBoSyncActivity: the binding may have changed.
		case 0:
			if (resultCode == RESULT_OK) {
				showSinaBinding();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sina:
			sinaWeibo.authorize(this, new SendAuthDialogListener(this));
			break;
		case R.id.btn_send:
			send();
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_send);

		prefs = getSharedPreferences("weibo_sync", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		contentEdit = (EditText) findViewById(R.id.et_content);
		contentCount = (TextView) findViewById(R.id.tv_count);
		sinaButton = findViewById(R.id.btn_sina);
		sendButton = findViewById(R.id.btn_send);

		contentEdit.addTextChangedListener(new CharCountTextWatcher(this));
		contentEdit.setOnKeyListener(new CharCountKeyListener(this));
		contentEdit.setOnEditorActionListener(new CharCountEditorListener(this));

		String content = getIntent().getStringExtra("weibocontent");
		if (content != null) {
			contentEdit.setText(content);
		}
		// Set here too, since an empty field never fires the watcher.
		contentCount.setText(String.valueOf(140 - contentEdit.getText().length()));

		showSinaBinding();
		sinaButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

}
