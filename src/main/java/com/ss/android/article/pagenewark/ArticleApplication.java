package com.ss.android.article.pagenewark;

import com.ss.android.application.app.core.BaseApplication;

/**
 * The app's Application: BaseApplication holds the instance; getInst and getInstance hand it out
 * as an ArticleApplication.
 */
public class ArticleApplication extends BaseApplication {

  public static ArticleApplication getInst() {
    return (ArticleApplication) BaseApplication.getInst();
  }

  public static ArticleApplication getInstance() {
    return (ArticleApplication) BaseApplication.getInstance();
  }
}
