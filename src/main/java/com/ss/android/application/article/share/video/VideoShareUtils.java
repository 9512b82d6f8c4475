/*
 * Builds the parameter map for a video share request and finds downloaded video files.
 * buildShareParams starts from share parameters supplied by the VideoResponseData service. When a
 * logo is given, it adds the logo, the download type and a quality chosen by addQualityParam from
 * the VideoInfo service. The file helpers resolve names against the SocialFileHelper download
 * directory.
 */
package com.ss.android.application.article.share.video;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.i18n.business.video.facade.service.settings.VideoInfo;
import com.bytedance.i18n.locator.ServiceLocator;
import com.google.gson.annotations.SerializedName;
import com.ss.android.application.article.video.VideoResponseData;
import com.ss.android.application.social.SocialFileHelper;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.utils.file.AppFileProvider;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoShareUtils {

    public static Map<String, Object> buildShareParams(String key, String logo, int quality) {
        Map<String, Object> map;
        try {
            map = ServiceLocator.getService(VideoResponseData.class).getShareParams(key, true);
        } catch (Exception e) {
            StatisticReporter.logException(e);
            map = null;
        }
        // A failed lookup or a null result falls back to an empty map, so callers always receive a
        // map.
        if (map == null) {
            map = new HashMap<>();
        }
        // logo, download_type and quality are added only when a logo is present; with an empty
        // logo the map is returned exactly as it was fetched.
        if (!StringUtils.isEmpty(logo)) {
            map.put("logo", logo);
            map.put("download_type", Integer.valueOf(quality));
            addQualityParam(quality, map);
        }
        return map;
    }

    public class VideoShareResponse {
        @SerializedName("status")
        public String mStatus;
        @SerializedName("video_share_download_url")
        public String mVideoUrl;
    }

    // Picks the quality matching the download type, falling back to the default quality if one is set.
    private static void addQualityParam(int downloadType, Map<String, Object> map) {
        try {
            VideoInfo videoInfo = ServiceLocator.getService(VideoInfo.class);
            // For example, type 1 with an empty type-one quality falls through to the default, and
            // type 2 goes straight to the default; with no default, no quality key is added.
            if (downloadType == 1 && !TextUtils.isEmpty(videoInfo.getTypeOneQuality())) {
                map.put("quality", videoInfo.getTypeOneQuality());
            } else if (downloadType == 0 && !TextUtils.isEmpty(videoInfo.getTypeZeroQuality())) {
                map.put("quality", videoInfo.getTypeZeroQuality());
            } else if (videoInfo.hasDefaultQuality()) {
                map.put("quality", videoInfo.getDefaultQuality());
            }
        } catch (Exception e) {
            // The exception is only logged, and the map keeps whatever was already put into it.
            StatisticReporter.logException(e);
        }
    }

    public static String getVideoFileName(String name) {
        // For example, "clip" becomes "clip.mp4".
        return name + ".mp4";
    }

    public static boolean isVideoDownloaded(String fileName, Activity activity) {
        // An empty name returns false without touching the disk.
        if (StringUtils.isEmpty(fileName)) {
            return false;
        }
        return new File(SocialFileHelper.getDownloadDir(activity, true), fileName).exists();
    }

    public static Uri getVideoUri(String fileName) {
        File file = new File(SocialFileHelper.getDownloadDir(ArticleApplication.getInstance(), true), fileName);
        if (file.exists()) {
            // A content Uri is returned only for a file that exists; otherwise the method returns
            // null.
            return AppFileProvider.Companion.getUriForFile(ArticleApplication.getInstance(), file);
        }
        return null;
    }
}
