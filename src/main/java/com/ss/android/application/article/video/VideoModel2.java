package com.ss.android.application.article.video;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.application.article.video.model.UrlListProvider;
import com.ss.android.application.article.video.model.VideoBitrate;
import com.ss.android.application.article.video.model.VideoUrl;
import com.ss.android.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public class VideoModel2 {
    @SerializedName("id")
    public String id;

    @SerializedName("description")
    public String description;

    @SerializedName("extra")
    public VideoExtra extra = new VideoExtra();

    @SerializedName("title")
    public String title;

    @SerializedName("vid_list")
    public List<String> vidList = new ArrayList<>();

    @SerializedName("url_list")
    public List<VideoUrl> urlList = new ArrayList<>();
    public final transient com.ss.android.application.article.video.model.VideoBitrateList bitrateList =
            new com.ss.android.application.article.video.model.VideoBitrateList(this);

    @SerializedName("site")
    public String site;

    @SerializedName("landscape_enabled")
    public boolean landscapeEnable;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("duration")
    public double duration;

    @SerializedName("immersive")
    public int immersive = 0;

    @SerializedName(value = "auto_play")
    public int autoPlay = 1;

    @SerializedName("type")
    public String type;

    public boolean isPreloaded;

    @SerializedName("referer_vars")
    public VideoRefererVars refer;

    @SerializedName("cdn_url")
    public String cdnUrl;

    @SerializedName("video_share_download_url")
    public String videoShareDownloadUrl;

    @SerializedName("download_watermark")
    public Boolean downloadWatermark;

    @SerializedName("codec_type")
    public String codec;

    public boolean isMuted;
    // 视频类型
    public transient int videoType;
    @SerializedName("degrade")
    public VideoDegrade degrade;

    @SerializedName("list_play")
    public boolean listPlay;

    public transient VideoPlayUrl primaryUrl;
    public transient VideoPlayUrl backupUrl;

    /**
     * Reads the urlList field on each call, so replacing the list later is still seen.
     */
    public UrlListProvider urlListProvider = new UrlListProvider() {
        @Override
        public List<? extends VideoBitrate> getUrlList() {
            return urlList;
        }
    };

    public VideoModel2() {
    }

    public static VideoModel2 parse(String json) {
        VideoModel2 videoModel = GsonProvider.getGson().fromJson(json, VideoModel2.class);
        if (videoModel == null) {
            return null;
        }
        // videoType is transient, so Gson never fills it. It must be derived from type after
        // parsing, or every is*() check sees 0.
        videoModel.videoType = resolveTypeCode(videoModel.type);
        return videoModel;
    }

    /**
     * Keeps type and videoType in step. Assigning the type field directly leaves videoType stale.
     */
    public void setType(String type) {
        this.type = type;
        this.videoType = resolveTypeCode(type);
    }

    /**
     * Maps type to codes 1 to 10. A null, empty or unknown value maps to 0, and matching is
     * case-sensitive. The is*() methods compare against these exact numbers.
     */
    public static int resolveTypeCode(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("youtube")) {
                return 1;
            } else if (type.equals("youtube_leech")) {
                return 2;
            } else if (type.equals("facebook")) {
                return 3;
            } else if (type.equals("gif")) {
                return 4;
            } else if (type.equals("native")) {
                return 5;
            } else if (type.equals("youtube_ps")) {
                return 6;
            } else if (type.equals("native_encrypt")) {
                return 7;
            } else if (type.equals("gif_encrypt")) {
                return 8;
            } else if (type.equals("leech")) {
                return 9;
            } else if (type.equals("dailymotion")) {
                return 10;
            }
        }
        return 0;
    }

    public boolean isNativeEncrypt() {
        return videoType == 7;
    }

    public boolean isDailymotion() {
        return videoType == 10;
    }

    public boolean isYoutubePs() {
        return videoType == 6;
    }

    public boolean isNative() {
        return videoType == 5;
    }

    /**
     * True for every known code except youtube (1) and youtube_ps (6). An unknown type (0) is not
     * special.
     */
    public boolean isSpecialType() {
        return isYoutubeLeech() || isFacebook() || isGifType() || isNativeEncrypt() || isNative() || isLeech() || isDailymotion();
    }

    public boolean isYoutubeLeech() {
        return videoType == 2;
    }

    public boolean isFacebook() {
        return videoType == 3;
    }

    public boolean isLeech() {
        return videoType == 9;
    }

    public boolean isGif() {
        return videoType == 4;
    }

    public boolean isGifEncrypt() {
        return videoType == 8;
    }

    /** Where the video comes from (6 for a YouTube video played by the web player); kept with the play. */
    public transient int sourceType;
    /** The post ad of the video was shown; it is not offered again. */
    public transient boolean postAdShown;
    /** The playback kept with the video (position and whether it ended). */
    public transient VideoPlayback playback;

    public boolean isGifVideo() {
        return isGifType();
    }

    public boolean isYoutubeVideo() {
        return videoType == 1;
    }

    /** Played from the app's own servers (native, encrypted or not). */
    public boolean isHostedVideo() {
        return isNative() || isNativeEncrypt();
    }

    /** Played by its video ids (video on demand). */
    public boolean isVodVideo() {
        return vidList != null && !vidList.isEmpty();
    }

    /** Played from a play URL that the item carries. */
    public boolean isDirectUrlVideo() {
        return hasPlayUrl() || !TextUtils.isEmpty(cdnUrl);
    }

    /** A file saved on the device. */
    public boolean isLocalVideo() {
        return cdnUrl != null && cdnUrl.startsWith("file:");
    }

    public boolean isLiveVideo() {
        return "live".equals(type);
    }

    /** The recording of a live show. */
    public boolean isLiveReplay() {
        return "live_replay".equals(type);
    }

    /** Played only full screen (it may not play inline in a card). */
    public boolean isFullscreenOnly() {
        return immersive == 1;
    }

    /** A landscape or square video that plays inline. */
    public boolean isNormalVideo() {
        return isValid() && !isGifType() && !isLiveVideo() && !isVerticalVideo();
    }

    public boolean isVerticalVideo() {
        return height > width;
    }

    public boolean isHorizontalVideo() {
        return width > 0 && width >= height;
    }

    /** Shorter than a minute. */
    public boolean isShortVideo() {
        return duration > 0 && duration < 60;
    }

    /** Ten minutes or longer. */
    public boolean isLongVideo() {
        return duration >= 600;
    }

    /** Plays by itself in the feed. */
    public boolean isFeedAutoPlay() {
        return autoPlay == 1;
    }

    /** Plays in a loop in the feed. */
    public boolean isFeedLoopPlay() {
        return listPlay;
    }

    /** Its first seconds may be loaded before it plays (a video of the app's servers not loaded yet). */
    public boolean isPreloadable() {
        return isHostedVideo() && !isPreloaded;
    }

    public boolean isGifType() {
        return videoType == 4 || videoType == 8;
    }

    /**
     * For example, type "native", site "s" and id "42" give "native_s_42". A null part appears as
     * "null".
     */
    public String getKey() {
        return type + '_' + site + '_' + id;
    }

    /** A video that names its id. */
    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }

    /** The video's url list holds a play URL. */
    public boolean hasPlayUrl() {
        if (urlList != null) {
            for (VideoUrl url : urlList) {
                if (url != null && !TextUtils.isEmpty(url.url)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class VideoExtra {

        @SerializedName("rule")
        public String rule;

        @SerializedName("origin")
        public String origin;
    }
}
