package com.ss.android.application.article.myposts.event;

import com.ss.android.application.article.article.Article;

/**
 * Bus payload for post results; any field a sender leaves unset keeps its Java default (false,
 * null or 0).
 */
public class PostEvent {
  public boolean success;
  public String itemId;
  public String tips;
  public int resultCode;
  public boolean isDelete;
  public Article article;
  public boolean isPublished;
  /** How many pages showed the result toast already. */
  public int toastCount;
}
