/*
 * Shows a UgcUploadTask's state as a percentage and a progress bar. Waiting, processing, uploading
 * and stopped show progress with the success drawable. Failed shows a full bar with the failed
 * drawable. Every other status, and reset, empties the text and hides the bar.
 */
package com.ss.android.application.article.myposts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ss.android.article.master.id.R;
import com.ss.android.article.ugc.upload.UgcUploadStatus;
import com.ss.android.article.ugc.upload.UgcUploadTask;

public class MyPostProcessStatusView extends LinearLayout {

  private View container;
  private TextView statusText;
  private ProgressBar progressBar;

  public MyPostProcessStatusView(Context context) {
    this(context, null);
  }

  public MyPostProcessStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    setOrientation(VERTICAL);
    container = inflate(getContext(), R.layout.my_post_process_status_layout, this);
    statusText = (TextView) container.findViewById(R.id.pgc_upload_status_text);
    progressBar = (ProgressBar) container.findViewById(R.id.pgc_upload_progressbar);
  }

  /**
   * A null task leaves the view unchanged. For example, an uploading task at 42 shows "42%" with
   * the bar at 42.
   */
  public void bindTask(final UgcUploadTask task) {
    if (task == null) {
      return;
    }
    progressBar.setVisibility(View.VISIBLE);
    if (task.getStatus() == UgcUploadStatus.WAITING
        || task.getStatus() == UgcUploadStatus.PROCESSING || task.getStatus() == UgcUploadStatus.UPLOADING) {
      statusText.setText(task.getProgress() + "%");
      progressBar.setProgress(task.getProgress());
      setProgressBarDrawable(R.drawable.pgc_video_progress_success_bg);
    } else if (task.getStatus() == UgcUploadStatus.STOPPED) {
      statusText.setText( task.getProgress() + "%");
      progressBar.setProgress(task.getProgress());
      setProgressBarDrawable(R.drawable.pgc_video_progress_success_bg);
    }  else if (task.getStatus() == UgcUploadStatus.FAILED) {
      statusText.setText( "Failed");
      // The failed bar is forced to 100 right after the progress is set, so a failure always shows
      // a full bar in the failed drawable.
      progressBar.setProgress(task.getProgress());
      progressBar.setProgress(100);
      setProgressBarDrawable(R.drawable.pgc_video_progress_failed_bg);
    }  else {
      statusText.setText( "");
      progressBar.setVisibility(View.GONE);
    }
  }

  public void reset() {
    statusText.setText("");
    progressBar.setVisibility(View.GONE);
  }

  /**
   * The drawable is loaded with the bar's own context, so it resolves in that view's theme.
   */
  private void setProgressBarDrawable(int id) {
    progressBar.setProgressDrawable(ContextCompat.getDrawable(progressBar.getContext(), id));
  }
}
