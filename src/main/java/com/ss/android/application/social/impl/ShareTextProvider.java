/*
 * Supplies share text, subject, links, channel switches and app metadata to the share registry.
 * Most values come from ShareConfigHolder templates or from the settings JSON held by AppCore. The
 * two private builders pick a template by share type, where type 1 selects the profile template
 * and profile download link, and fill it by literal placeholder replacement. When the template is
 * empty they fall back to the title, a newline and the URL. getShareLink, getShareContent and the
 * non-overseas branches of getShareText and resolveShareLink all go through buildShareText.
 */
package com.ss.android.application.social.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.init.service.FeatureService;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.article.share.provider.ShareRegistry;
import com.ss.android.application.article.share.provider.ShareTextSource;
import com.ss.android.article.master.id.R;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.buzz.BuzzWebHandler;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.share.IShareSummary;
import com.ss.android.utils.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareTextProvider implements ShareTextSource {

    @Override
    public String formatShareText(String template, Map<String, String> map) {
        // Passes the current settings JSON alongside the caller's map, so the formatter sees both
        // sources for each call.
        return ShareTextFormatter.format(template, AppCore.getInstance().getSettingsJson(), map);
    }

    @Override
    public String formatShareTextFromMap(Map<String, Object> map) {
        return buildShareTextFromMap(map);
    }

    @Override
    public String getShareSubject() {
        String settingsJson = AppCore.getInstance().getSettingsJson();
        // An empty or null settings string and an unparsable one both yield null. A missing
        // share_subject key yields an empty string, because optString returns "" for absent keys.
        if (TextUtils.isEmpty(settingsJson)) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(settingsJson);
            return jsonObj.optString("share_subject");
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    @Override
    public int getShareMode() {
        return ShareConfigHolder.getInstance().getShareMode();
    }

    /**
     * 获取分享Activity
     */
    @Override
    public Class<? extends Activity> getShareActivityClass() {
        // Any exception from the service lookup or from getActivityClass is printed and replaced
        // by Activity.class, so this call does not throw.
        try {
            BuzzWebHandler service = ServiceLocator.getService(BuzzWebHandler.class);
            return service.getActivityClass();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Activity.class;
    }

    @Override
    public String getAppName() {
        return ArticleApplication.getInstance().getString(R.string.app_name);
    }

    @Override
    public String getChannel() {
        FeatureService featureService = ServiceLocator.requireService(FeatureService.class);
        return featureService.getName();
    }

    @Override
    public boolean isChannelEnabled(String channelId) {
        // The three whatsapp ids share one flag. Every branch re-reads channelConfig.get(), so the
        // answer reflects the config at call time. Any id not listed, including null, returns
        // false.
        if (TextUtils.equals(channelId, "whatsapp")
                || TextUtils.equals(channelId, "whatsapp_apk")
                || TextUtils.equals(channelId, "whatsapp_status")) {
            return ShareConfigHolder.getInstance().channelConfig.get().whatsapp_enable;
        }
        if (TextUtils.equals(channelId, "band")) {
            return ShareConfigHolder.getInstance().channelConfig.get().band_enable;
        }
        if (TextUtils.equals(channelId, "facebook")) {
            return ShareConfigHolder.getInstance().channelConfig.get().fb_enable;
        }
        if (TextUtils.equals(channelId, "kakao")) {
            return ShareConfigHolder.getInstance().channelConfig.get().kakao_enable;
        }
        if (TextUtils.equals(channelId, "line")) {
            return ShareConfigHolder.getInstance().channelConfig.get().line_enable;
        }
        if (TextUtils.equals(channelId, "message")) {
            return ShareConfigHolder.getInstance().channelConfig.get().message_enable;
        }
        if (TextUtils.equals(channelId, "system")) {
            return ShareConfigHolder.getInstance().channelConfig.get().system_enable;
        }
        if (TextUtils.equals(channelId, "twitter")) {
            return ShareConfigHolder.getInstance().channelConfig.get().twitter_enable;
        }
        if (TextUtils.equals(channelId, "email")) {
            return ShareConfigHolder.getInstance().channelConfig.get().email_enable;
        }
        if (TextUtils.equals(channelId, "fbmessenger")) {
            return ShareConfigHolder.getInstance().channelConfig.get().fbmessenger_enable;
        }
        return false;
    }

    @Override
    public String getShareLink(Context context, IShareSummary summary, String originLink) {
        // A null or empty originLink falls back to the summary's own share URL before the text is
        // built.
        return buildShareText(summary, TextUtils.isEmpty(originLink)? summary.getShareUrl() : originLink);
    }

    @Override
    public String resolveLink(String mediaId) {
        // Overseas builds return a fixed link and ignore mediaId. Other builds return mediaId
        // unchanged as the link.
        if (UrlGlobals.overseasEnabled) {
            return "https://app.link.example/share";
        } else {
            return mediaId;
        }
    }

    @Override
    public String resolveShareLink(IShareSummary summary, String profileLink) {
        if (UrlGlobals.overseasEnabled) {
            // Overseas builds return the summary's raw share URL and ignore profileLink. Other
            // builds embed profileLink in the templated text.
            return summary.getShareUrl();
        } else {
            return buildShareText(summary, profileLink);
        }
    }

    private String buildShareText(IShareSummary summary, String shareUrl) {
        String shareBlock;
        String linkTemplate;
        String link;

        // Share type 1 pairs the profile template with the {media_link} placeholder and the
        // profile download link. Any other type uses the common template, {article_link} and the
        // article download link.
        if (summary.getShareType() == 1) {
            link = ShareConfigHolder.getInstance().templateConfig.get().profileDownloadLink;
            shareBlock = ShareConfigHolder.getInstance().templateConfig.get().profileShare;
            linkTemplate = "{media_link}";
        } else {
            link = ShareConfigHolder.getInstance().templateConfig.get().articleDownloadLink;
            shareBlock = ShareConfigHolder.getInstance().templateConfig.get().commonTemplate;
            linkTemplate = "{article_link}";
        }
        if (TextUtils.isEmpty(shareBlock)) {
            // 拼装出兜底文案
            return summary.getTitle() + "\n" + shareUrl;
        } else {
            // String.replace is literal and replaces every occurrence. For example, the template
            // "{article_title} {article_link}" with title "Hi" and URL "u" becomes "Hi u". Only
            // the link placeholder that matches the share type receives the URL, so {media_link}
            // left in an article template stays as literal text.
            return shareBlock.replace("{app_name}", getAppName())
                    .replace("{article_title}", summary.getTitle() == null ? "" : summary.getTitle())
                    .replace("{media_name}", summary.getMediaName() != null ? summary.getMediaName() : "")
                    .replace(linkTemplate, shareUrl)
                    .replace("{download_link}", link);
        }
    }

    private String buildShareTextFromMap(Map<String, Object> shareMap) {
        // Only an Integer value counts as a share type. A Long, a String or a missing value falls
        // to 0, which selects the common template. The other fields accept any object and are
        // converted with toString.
        int shareType = shareMap.get("share_type") instanceof Integer ? (int) shareMap.get("share_type") : 0;
        String title = shareMap.get("title") != null ? shareMap.get("title").toString() : null;
        String shareUrl = shareMap.get("share_url") != null ? shareMap.get("share_url").toString() : null;
        String authorName = shareMap.get("author_name") != null ? shareMap.get("author_name").toString() : null;
        String shareBlock;
        String linkTemplate;
        String link;

        if (shareType == 1) {
            link = ShareConfigHolder.getInstance().templateConfig.get().profileDownloadLink;
            shareBlock = ShareConfigHolder.getInstance().templateConfig.get().profileShare;
            linkTemplate = "{media_link}";
        } else {
            link = ShareConfigHolder.getInstance().templateConfig.get().articleDownloadLink;
            shareBlock = ShareConfigHolder.getInstance().templateConfig.get().commonTemplate;
            linkTemplate = "{article_link}";
        }
        if (TextUtils.isEmpty(shareBlock)) {
            // 拼装出兜底文案
            return title + "\n" + shareUrl;
        } else {
            // Unlike buildShareText, this version replaces a null title, author or URL with an
            // empty string before substitution.
            return shareBlock.replace("{app_name}", getAppName())
                    .replace("{article_title}", title == null ? "" : title)
                    .replace("{media_name}", authorName == null ? "" : authorName)
                    .replace(linkTemplate, shareUrl == null ? "" : shareUrl)
                    .replace("{download_link}", link);
        }
    }

    @Override
    public String getShareText(Context context, IShareSummary summary) {
        // A null summary is reported as an error and produces an empty string rather than null.
        if (summary == null) {
            StatisticReporter.reportError(new RuntimeException("summary is null"));
            return "";
        }
        String shareText;
        if (UrlGlobals.overseasEnabled) {
            Map<String, String> linkMap = new HashMap<>();
            String title = summary.getTitle();
            // A null or whitespace-only title is reset to "" on the summary object itself, so
            // later readers of the same summary see the cleared title.
            if (title == null || TextUtils.isEmpty(title.trim())) {
                summary.setTitle("");
            }
            linkMap.put("title", summary.getTitle());
            linkMap.put("share_url", summary.getShareUrl());
            // The text is formatted by the registry's "system" formatter using the title and
            // share_url keys. The replaceFirst call then removes the first literal "[]" from the
            // result, if one is present.
            shareText = ShareRegistry.getInstance().formatText("system", linkMap);
            if (!TextUtils.isEmpty(shareText)) {
                shareText = shareText.replaceFirst("\\[]", "");
            }
        } else {
            shareText = buildShareText(summary, summary.getShareUrl());
        }
        return shareText;
    }

    @Override
    public String getShareContent(String channelName, Map<String, String> shareTextMap, IShareSummary summary, String shareUrl) {
        // channelName and shareTextMap are ignored; the result depends only on summary and
        // shareUrl.
        return buildShareText(summary, shareUrl);
    }
}
