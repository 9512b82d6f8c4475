/*
 * Builds a centred horizontal row of white 15dp text followed by an arrow image, on a resource
 * background. Every constructor runs the same setup, and after construction only the text can be
 * changed.
 */
package com.ss.android.ad.splash.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.ad.splash.f.o;
import com.ss.android.article.master.id.R;

/**
 * 开屏交互按钮
 * 包含文字说明和箭头图标
 */
public class BDASplashInteractButton extends LinearLayout {

  private TextView mTextView;
  private ImageView mArrowImage;

  public BDASplashInteractButton(Context context) {
    super(context);
    initView(context);
  }

  public BDASplashInteractButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public BDASplashInteractButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {

    mTextView = new TextView(context);
    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    mTextView.setTextColor(Color.WHITE);

    mArrowImage = new ImageView(context);
    mArrowImage.setImageResource(R.drawable.splash_ad_interact_arrow);
    // The arrow's left padding is the only spacing between it and the text.
    mArrowImage.setPadding((int) o.a(context, 8.0f), 0, 0, 0);

    addView(mTextView);
    addView(mArrowImage);
    this.setBackgroundResource(R.drawable.splash_ad_interact_text_bg);
    this.setGravity(Gravity.CENTER);
  }

  /**
   * Only the label changes; the arrow and background stay as set in initView.
   */
  public void setText(String text) {
    mTextView.setText(text);
  }
}
