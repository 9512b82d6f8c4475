package com.ss.android.article.pagenewark;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: holds the instance that the rest of the app reaches through getInst or
 * getInstance.
 */
public class ArticleApplication extends Application {

  private static ArticleApplication sInstance;

  public static ArticleApplication getInst() {
    return sInstance;
  }

  public static ArticleApplication getInstance() {
    return sInstance;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    sInstance = this;
  }
}
