/*
 * Shows one of the user's own posts in a list row and reacts to taps on it. The row shows a view
 * count and time, a status line for the article, or live upload progress. bind sets the article
 * and its upload task, and UgcUploadMonitor calls back through onTaskChanged. That callback only
 * redraws when the task key matches the stored task. Upload updates are posted to the status
 * view's queue, so the drawing runs on the UI thread. Taps on the cover, overlay or status texts
 * show the confirm reason and log a withdrawn click. Other taps open the action dialog without the
 * share row.
 */
package com.ss.android.application.article.myposts.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.article.CountFormatter;
import com.ss.android.application.article.myposts.event.UploadFinishedEvent;
import com.ss.android.application.article.myposts.view.MyPostActionDialog;
import com.ss.android.application.article.myposts.view.MyPostProcessStatusView;
import com.ss.android.article.master.id.R;
import com.ss.android.article.ugc.upload.UgcUploadMonitor;
import com.ss.android.article.ugc.upload.UgcUploadStatus;
import com.ss.android.article.ugc.upload.UgcUploadTask;
import com.ss.android.buzz.ActivityUtils;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.app.TimeFormatter;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the upload-progress listener and the click listener for every view it is given.
 */
public class MyPostViewHolder extends UgcUploadMonitor.Listener implements View.OnClickListener {

  private ArticleItem feedItem;
  private SSImageView coverImage;
  private SSImageView overlayImage;
  private View contentView;
  private View footerView;
  private Article article;
  TextView statusText;
  TextView bottomStatusText;
  MyPostProcessStatusView processView;
  UgcUploadTask uploadTask;

  /**
   * The upload task is taken from the item's article only when it really is a UgcUploadTask. Any
   * view passed as null is skipped and gets no click listener, so the holder works with layouts
   * that lack the bottom status text or the overlay.
   */
  public MyPostViewHolder(ArticleItem item, TextView statusTv, TextView bottomStatusTv,
      ImageView cover, ImageView overlay, View contentView, View footerView, MyPostProcessStatusView processView) {
    this.feedItem = item;
    if (feedItem != null) {
      this.article = feedItem.article;
      if (article != null && article.ugcUploadTask instanceof UgcUploadTask) {
        this.uploadTask = (UgcUploadTask) article.ugcUploadTask;
      }
    }
    this.statusText = statusTv;
    this.bottomStatusText = bottomStatusTv;
    this.coverImage = (SSImageView) cover;
    this.overlayImage = (SSImageView) overlay;
    this.contentView = contentView;
    this.footerView = footerView;
    this.processView = processView;
    if (this.contentView != null) {
      this.contentView.setOnClickListener(this);
    }
    if (this.footerView != null) {
      this.footerView.setOnClickListener(this);
    }
    if (this.coverImage != null) {
      this.coverImage.setOnClickListener(this);
    }
    if (this.overlayImage != null) {
      this.overlayImage.setOnClickListener(this);
    }
    if (this.statusText != null) {
      this.statusText.setOnClickListener(this);
    }

    if (bottomStatusText != null) {
      bottomStatusText.setOnClickListener(this);
    }
  }

  /**
   * article must not be null because it is read unguarded below. When the new article has no
   * UgcUploadTask, uploadTask is cleared, so onTaskChanged matches no key.
   */
  public void bind(final Article article, final ArticleItem feedItem) {
    this.feedItem = feedItem;
    this.article = article;
    if (article != null && article.ugcUploadTask instanceof UgcUploadTask) {
      this.uploadTask = (UgcUploadTask) article.ugcUploadTask;
    } else {
      this.uploadTask = null;
    }

    // The cover and overlay are shown, and the status texts made clickable, only when the status
    // is 102 and a confirm reason exists. This way onClick's Snackbar always has text to show. In
    // every other case they are hidden and not clickable, so their taps never reach onClick.
    if (article.articleStatus == 102 && !TextUtils.isEmpty(article.confirmReason)) {
      ViewUtils.setVisibility(coverImage, View.VISIBLE);
      ViewUtils.setVisibility(overlayImage, View.VISIBLE);
      statusText.setClickable(true);
      if (bottomStatusText != null) {
        bottomStatusText.setClickable(true);
      }
    } else {
      ViewUtils.setVisibility(coverImage, View.GONE);
      ViewUtils.setVisibility(overlayImage, View.GONE);
      statusText.setClickable(false);
      if (bottomStatusText != null) {
        bottomStatusText.setClickable(false);
      }
    }

    // A PGC article that cannot play, or whose status is not 10, shows its server status text.
    // Status 102 uses the same color as the failed-upload state. It also clears the process view.
    if (article.isPgc && (!article.isPgcCanPlay || article.articleStatus != 10)) {
      int statusColor;
      if (article.articleStatus == 102) {
        statusColor = 0xffff585b;
      } else {
        statusColor = 0xff3897f0;
      }
      if (statusText != null) {
        statusText.setTextColor(statusColor);
        statusText.setText(article.articleStatusText);
      }
      if (bottomStatusText != null) {
        bottomStatusText.setTextColor(statusColor);
        bottomStatusText.setText(article.articleStatusText);
      }
      if (processView != null) {
        processView.reset();
      }
    } else if (!article.isLocalPgc) {
      // Both texts are filled only when statusText exists, because the context, format string and
      // formatter come from it. The line is the view_count format filled with the CountFormatter
      // output, then a space and the formatted display time.
      if (statusText != null) {

        Context
            context =
            statusText.getContext();
        final String textFormat = context.getString(R.string.view_count);
        String
            viewCountString =
            CountFormatter.format(context, article.mViewCount);
        TimeFormatter timeFormatter = new TimeFormatter(context);
        if (statusText != null) {
          statusText.setTextColor(0xff999999);
          statusText.setText(String.format(textFormat, viewCountString) + " " + timeFormatter.format(article.mDisplayTime));
        }
        if (bottomStatusText != null) {
          bottomStatusText.setTextColor(0xff999999);
          bottomStatusText.setText(String.format(textFormat, viewCountString) + " " + timeFormatter.format(article.mDisplayTime));
        }
      }
    }
  }

  @Override
  public void onTaskChanged(UgcUploadTask task) {
    // Updates for other tasks are ignored by comparing keys. After bind cleared uploadTask, no
    // update matches at all.
    if (uploadTask != null && task != null && uploadTask.getKey().equals(task.getKey())) {
      updateUploadStatus(task);
    }
  }

  /**
   * The task is stored before posting, and the Runnable reads the field rather than the parameter.
   * If two updates arrive before the first Runnable runs, both draw the newer task.
   */
  private void updateUploadStatus(final UgcUploadTask task) {
    if (task == null) {
      return;
    }
    uploadTask = task;
    statusText.post(new Runnable() {
      @Override
      public void run() {
        if (uploadTask == null) {
          return;
        }
        ViewUtils.updateVisibility(statusText, View.VISIBLE);
        ViewUtils.updateVisibility(bottomStatusText, View.VISIBLE);
        // Waiting, processing and uploading all show the uploading string plus the percentage. For
        // example, progress 42 gives the string, then " 42%".
        if (uploadTask.getStatus() == UgcUploadStatus.WAITING
            || uploadTask.getStatus() == UgcUploadStatus.PROCESSING || uploadTask.getStatus() == UgcUploadStatus.UPLOADING) {
          String
              loadingStr =
              statusText.getContext().
                  getString(R.string.video_uploading);
          if (statusText != null) {
            statusText.setTextColor(0xff3897f0);
            statusText.setText(loadingStr + " " + uploadTask.getProgress() + "%");
          }
          if (bottomStatusText != null) {
            bottomStatusText.setTextColor(0xff3897f0);
            bottomStatusText.setText(loadingStr + " " + uploadTask.getProgress() + "%");
          }
        } else if (uploadTask.getStatus() == UgcUploadStatus.STOPPED) {
          if (statusText != null) {
            statusText.setTextColor(0xffff585b);
            statusText.setText("Upload stopped");
          }
          if (bottomStatusText != null) {
            bottomStatusText.setTextColor(0xffff585b);
            bottomStatusText.setText("Upload stopped");
          }
        } else if (uploadTask.getStatus() == UgcUploadStatus.FAILED) {
          if (statusText != null) {
            statusText.setTextColor(0xffff585b);
            statusText.setText(R.string.video_upload_failed);
          }
          if (bottomStatusText != null) {
            bottomStatusText.setTextColor(0xffff585b);
            bottomStatusText.setText(R.string.video_upload_failed);
          }
          TextUtils.isEmpty(uploadTask.getErrorMessage());
        } else if (uploadTask.getStatus() == UgcUploadStatus.PUBLISHING) {
          if (statusText != null) {
            statusText.setTextColor(0xff3897f0);
            statusText.setText(R.string.video_uploading);
          }
          if (bottomStatusText != null) {
            bottomStatusText.setTextColor(0xff3897f0);
            bottomStatusText.setText(R.string.video_uploading);
          }
        } else {
          String
              text =
              statusText.getContext().getString(R.string.video_uploading);
          if (statusText != null) {
            statusText.setTextColor(0xff3897f0);
            statusText.setText(text + " " + "100%");
          }
          if (bottomStatusText != null) {
            bottomStatusText.setTextColor(0xff3897f0);
            bottomStatusText.setText(text + " " + "100%");
          }
          EventBus.getDefault().post(new UploadFinishedEvent());
        }
        // The process view is given the same task, so its bar matches the text.
        if (processView != null) {
          processView.bindTask(uploadTask);
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    // These four views only receive taps while bind has made them clickable, that is for status
    // 102 with a confirm reason.
    if (v == coverImage || v == overlayImage || v == statusText || v == bottomStatusText) {
      reportWithdrawn();
      Snackbar.make(v, article.confirmReason, Snackbar.LENGTH_SHORT).show();
    } else {
      // The dialog needs an AppCompatActivity found from the tapped view. Without one, the tap
      // does nothing.
      final AppCompatActivity activity = ActivityUtils.getActivity(v);
      if (activity != null) {
        MyPostActionDialog dialog = new MyPostActionDialog(activity);
        dialog.showWithoutShare(feedItem);
      }
    }
  }

  /**
   * Status 102 is logged as "rejected" and any other status as "deleted". The article's reason
   * type is attached to the event.
   */
  private void reportWithdrawn() {
    StatEvents.WithdrawnClickEvent withdrawEvent = new StatEvents.WithdrawnClickEvent();
    if (article.articleStatus == 102) {
      withdrawEvent.mWithdrawnType = "rejected";
    } else {
      withdrawEvent.mWithdrawnType = "deleted";
    }
    withdrawEvent.mWithdrawnReason = article.reasonType;
    EventTracker.logEvent(BaseApplication.getInstance(), withdrawEvent);
  }
}
