/*
 * Lists recommended apps and installs or downloads the one tapped. onCreate sets the download
 * folder and builds a DownloadTask that reports to the progress handler. It binds the shared apps
 * list to the adapter and starts a background load that fills that list. A tap installs an APK
 * already in the folder; otherwise it asks to confirm and hands the URL to
 * AppDownloadClickListener. openApk and showProgressDialog are package-private, so the listener
 * and handler classes in this package can reach them.
 */
package com.galnovik.itsit.vlife.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.itsit.vlife.R;
import com.galnovik.itsit.vlife.model.AppInfo;
import com.galnovik.odc3.autoupdate.DownloadTask;

import java.io.File;
import java.util.ArrayList;

public class AppRecommendationCenterActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

	int page = 1;

	private File downloadDir;

	ArrayList apps = new ArrayList();
	DownloadTask downloadHelper;
	Handler handler = new UpdateProgressHandler(AppRecommendationCenterActivity.this);
	private ListView listView;
	AppRecommendationAdapter adapter;
	ProgressDialog progressDialog;

	/**
	 * Does nothing if the file is absent; otherwise opens the system installer on it, as a new
	 * task, using the APK MIME type.
	 */
	void openApk(File apk) {
		if (apk.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	// 显示下载进度对话框
	void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("下载进度");
		// A maximum of 100 means progress values given to the dialog are read as percentages.
		progressDialog.setMax(100);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DismissDialogClickListener(this));
		progressDialog.setOnDismissListener(new AppDialogDismissListener(this));
		progressDialog.show();
	}

	@Override
	public final void initData() {
		super.initData();
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.lb_title_app_center);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recommendation_center);

		// Download Dir
		downloadDir = new File(Environment.getExternalStorageDirectory(), "VLife/download");
		
		// downloadHelper
		downloadHelper = new DownloadTask(handler);

		// ListView
		listView = (ListView) findViewById(R.id.lv_app_recommen);
		adapter = new AppRecommendationAdapter(this, this, apps);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Load
		AppListLoadTask task = new AppListLoadTask(AppRecommendationCenterActivity.this);
		task.execute();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position maps directly into apps, the same list the adapter displays, so the two
		// must stay in step.
		AppInfo app = (AppInfo) apps.get(position);

		String appUrl = app.downloadUrl;
		// The local name comes from the URL, so the check below finds a file saved under that same
		// name in downloadDir.
		String fileName = DownloadTask.getFileName(appUrl);
		File downApk = new File(downloadDir, fileName);
		if (downApk.exists()) {
			// 如果文件存在　直接安装
			openApk(downApk);
		} else {
			String appName = app.title;
			// 弹出下载确认
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("应用下载");
			builder.setMessage("是否要下载" + appName + "?");
			builder.setPositiveButton("确定", new AppDownloadClickListener(this, appUrl));
			builder.setNegativeButton("取消", null);
			builder.show();
		}

	}

}
