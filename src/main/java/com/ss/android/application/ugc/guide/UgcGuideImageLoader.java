/*
 * Loads a guide image into an SSImageView, first from the image cache and otherwise by downloading
 * it, and reports back through UgcGuideCallback. loadUgcGuideImage picks the source; both paths
 * end in showVideoBubble, which attaches a load listener that sets the view's visibility and calls
 * the callback. Download results arrive on the download callback and are re-posted to the view, so
 * view changes happen on the thread that handles that view's messages. A single shared instance
 * holds the application context used for every ImageManager call.
 */
package com.ss.android.application.ugc.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.image.manager.ImageManager;
import com.ss.android.framework.image.service.download.ImageDownloadCallback;
import com.ss.android.framework.imageloader.base.listener.ImageLoadListener;
import com.ss.android.framework.imageloader.base.request.ImageRequest;
import com.ss.android.uilib.base.SSImageView;

import java.io.File;

public class UgcGuideImageLoader {

  /**
   * Created lazily by getInstance with double-checked locking; it holds the BaseApplication
   * instance, so it lives as long as the process.
   */
  private static UgcGuideImageLoader instance;
  private Context context;

  public static UgcGuideImageLoader getInstance() {
    if (instance == null) {
      synchronized (UgcGuideImageLoader.class) {
        if (instance == null) {
          instance = new UgcGuideImageLoader(BaseApplication.getInstance());
        }
      }
    }
    return instance;
  }

  private UgcGuideImageLoader(Context context) {
    this.context = context;
  }

  /**
   * A cached file that still exists on disk is shown directly; a missing or deleted file triggers
   * a download of the same url.
   */
  public void loadUgcGuideImage(final String url, final SSImageView imageView,
      final UgcGuideCallback callback) {
    File file = ImageManager.getInstance(context).getCachedFile(url);

    if (file != null && file.exists()) {
      showVideoBubble(file, imageView, callback);
    } else {
      // The download call takes an Activity, so the held context is passed only if it is one,
      // otherwise null.
      Activity activityContext = null;
      if (context instanceof Activity) {
        activityContext = (Activity) context;
      }
      ImageManager.getInstance(context).downloadImage(activityContext, url, new ImageDownloadCallback() {
        @Override
        public void onError(String key, Throwable e) {
          Log.d("UGCTest", "loadUgcGuideImage onError");
          // On a download error the view is hidden and the callback is not invoked on this path.
          imageView.post(() -> hide(imageView));
        }

        @Override
        public void onSuccess(File file) {
          // Posting to the view moves the bind onto the view's message queue before
          // showVideoBubble touches it.
          imageView.post(() -> onFileReady(file, imageView, callback));
        }

        private void onFileReady(File file, SSImageView imageView, UgcGuideCallback callback) {
          showVideoBubble(file, imageView, callback);
        }
      }, false);
    }
  }

  private static void hide(SSImageView view) {
    view.setVisibility(View.GONE);
  }

  /**
   * The placeholder drawable shows while the file decodes; only the listener's ready and release
   * events change visibility and call the callback.
   */
  void showVideoBubble(File file, final SSImageView imageView, final UgcGuideCallback callback) {
    imageView.placeholder(R.drawable.default_simple_image_holder_listpage)
        .listener(new ImageLoadListener<Drawable>() {
          @Override
          public void onLoadStarted(Drawable drawable) {

          }

          @Override
          public void onResourceReady(Drawable drawable, boolean isCache, ImageRequest dataSource) {
            imageView.setVisibility(View.VISIBLE);
            callback.onResult(true);
          }

          @Override
          public void onRelease(boolean isCache, ImageRequest dataSource) {
            Log.d("UGCTest", "showVideoBubble onRelease");
            // A released resource leaves nothing to display, so the view is hidden before the
            // callback runs.
            imageView.setVisibility(View.GONE);
            callback.onResult(true);
          }
        })
        .load(file);
  }

}
