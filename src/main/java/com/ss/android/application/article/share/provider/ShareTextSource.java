package com.ss.android.application.article.share.provider;

import android.app.Activity;
import android.content.Context;

import com.ss.android.share.IShareSummary;

import java.util.Map;

/**
 * The share module's texts: the share text and link of a summary, the templates and how they are
 * filled, the share subject, mode and page, the app's name and channel, and which share channels
 * are on.
 */
public interface ShareTextSource {
  String formatShareText(String template, Map<String, String> map);

  String formatShareTextFromMap(Map<String, Object> map);

  String getShareSubject();

  int getShareMode();

  Class<? extends Activity> getShareActivityClass();

  String getAppName();

  String getChannel();

  boolean isChannelEnabled(String channelId);

  String getShareLink(Context context, IShareSummary summary, String originLink);

  String resolveLink(String mediaId);

  String resolveShareLink(IShareSummary summary, String profileLink);

  String getShareText(Context context, IShareSummary summary);

  String getShareContent(String channelName, Map<String, String> shareTextMap, IShareSummary summary, String shareUrl);
}
