/*
 * Compound view for a download's state. It shows either a percentage with a progress bar or, after
 * reset, only a status icon. setProgress switches to the progress layout and stores the value.
 * getProgress reads it back.
 */
package com.ss.android.application.article.myposts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.master.id.R;
import com.ss.android.uilib.utils.ViewUtils;

public class MyDownloadProcessStatusView extends LinearLayout {

  private View container;
  private TextView statusText;
  private ProgressBar progressBar;
  private ImageView statusIcon;
  private int progress;

  public MyDownloadProcessStatusView(Context context) {
    this(context, null);
  }

  public MyDownloadProcessStatusView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    setOrientation(VERTICAL);
    container = inflate(getContext(), R.layout.my_download_process_status_layout, this);
    statusText = (TextView) container.findViewById(R.id.download_status_text);
    progressBar = (ProgressBar) container.findViewById(R.id.download_status_progress);
    statusIcon = (ImageView) container.findViewById(R.id.download_status_icon);
  }

  /**
   * Negative values are ignored, so the view keeps its previous state and stored value. For
   * example, 30 shows "30%" and fills the bar to 30.
   */
  public void setProgress(final int value) {
    if (value >= 0) {
      ViewUtils.setVisibility(container, View.VISIBLE);
      ViewUtils.setVisibility(statusIcon, View.GONE);
      ViewUtils.setVisibility(statusText, View.VISIBLE);
      ViewUtils.setVisibility(progressBar, View.VISIBLE);
      statusText.setText(value + "%");
      progressBar.setProgress(value);
      progress = value;
    }
  }

  /**
   * Returns the last non-negative value set, or 0 after reset or before any call.
   */
  public int getProgress() {
    return progress;
  }

  /**
   * The bar is made INVISIBLE rather than GONE, so it keeps its space while the icon replaces the
   * text.
   */
  public void reset() {
    ViewUtils.setVisibility(container, View.VISIBLE);
    ViewUtils.setVisibility(statusText, View.GONE);
    ViewUtils.setVisibility(statusIcon, View.VISIBLE);
    ViewUtils.setVisibility(progressBar, View.INVISIBLE);
    progress = 0;
  }

}
