/*
 * Base activity that wraps each subclass screen in a shared title-bar frame. onCreate sets the
 * frame layout through the superclass and finds the back, action and title views, then calls
 * initData as a hook for subclasses. The setContentView(int) override inflates a subclass layout
 * into the frame's content LinearLayout at full width and height, so it works only after onCreate
 * has found that container.
 */
package com.galnovik.itsit.vlife.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itsit.vlife.R;

/**
 * 标题栏页面基类
 */
public class TitleBarActivity extends BaseActivity implements
    View.OnClickListener{

  /** 返回按钮 */
  protected ImageView backButton;

  private LinearLayout contentLayout;

  protected ImageView actionButton;

  /** 标题 */
  protected TextView titleView;

  public void initData() {}

  @Override
  public void onClick(View v) {
    // Only the back button is handled here; a subclass that overrides onClick replaces this
    // switch.
    switch (v.getId()) {
      case R.id.btn_back: {
        finish();
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 框架布局，子类内容经 setContentView(int) 放入 content
    super.setContentView(R.layout.page);
    backButton = (ImageView) findViewById(R.id.btn_back);
    actionButton = (ImageView) findViewById(R.id.btn_action);
    titleView = (TextView) findViewById(R.id.tv_head_title);
    contentLayout = (LinearLayout)findViewById(R.id.content);
    backButton.setOnClickListener(this);
    actionButton.setOnClickListener(this);
    // initData runs after the title views are found, so overrides can use titleView and the
    // buttons.
    initData();
  }

  @Override
  public void setContentView(int resId) {
    View content = getLayoutInflater().inflate(resId, null);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    contentLayout.addView(content, params);
  }

  @Override
  public void setContentView(View view) {
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
  }

}
