package com.ss.android.application.article.ad.model.ad;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.ss.android.application.article.buzzad.model.AdVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The base of the app's ad models (feed, detail and splash ads): the ad's id, texts, landing and
 * deep links, its video and how the feed shows it, and the events that it reports.
 */
public abstract class AdBase {

    private static final String TAG = "AdBase";

    private static final OkHttpClient TRACK_CLIENT = new OkHttpClient();

    @SerializedName("id")
    public long mId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("description")
    public String mDescription;

    @SerializedName("open_url")
    public String mOpenUrl;

    @SerializedName("web_url")
    public String mWebUrl;

    @SerializedName("log_extra")
    public String mLogExtra;

    @SerializedName("app_info")
    public String mAppInfo;

    @SerializedName("is_dsp")
    public boolean mIsDsp;

    @SerializedName("video_info")
    public AdVideoInfo mVideoInfo;

    @SerializedName("auto_play")
    public boolean mAutoPlay;

    @SerializedName("play_button_res")
    public int mPlayButtonRes;

    @SerializedName("show_icon")
    public boolean mShowIcon;

    @SerializedName("show_progress")
    public boolean mShowProgress;

    @SerializedName("show_volume")
    public boolean mShowVolume;

    /** The quarters of the video at which progress is reported, such as "0.25,0.5,0.75". */
    @SerializedName("quarters")
    public String mQuarters;

    /** Whether the ad's shown state (impression, video progress) was reset since it was bound. */
    protected transient boolean mShown;

    public long adId() {
        return mId;
    }

    public String adTitle() {
        return mTitle;
    }

    public String adDescription() {
        return mDescription;
    }

    /** An ad with a playable video. */
    public boolean isVideo() {
        return mVideoInfo != null && mVideoInfo.isValid();
    }

    public boolean isDsp() {
        return mIsDsp;
    }

    public AdVideoInfo getAdVideoInfo() {
        return mVideoInfo;
    }

    public AdVideoInfo getVideoInfo() {
        return getAdVideoInfo();
    }

    public boolean isAutoPlayVideo() {
        return mAutoPlay && isVideo();
    }

    public String getOpenUrl() {
        return mOpenUrl;
    }

    public boolean hasAppInfo() {
        return !TextUtils.isEmpty(mAppInfo);
    }

    /** The open url is a deep link into an app rather than a web page. */
    public boolean hasDeepLink() {
        return !TextUtils.isEmpty(mOpenUrl) && !mOpenUrl.startsWith("http://") && !mOpenUrl.startsWith("https://");
    }

    public int getPlayButtonRes() {
        return mPlayButtonRes;
    }

    public boolean containsIcon() {
        return mShowIcon;
    }

    public boolean showsProgress() {
        return mShowProgress;
    }

    public String getQuarters() {
        return mQuarters;
    }

    public boolean showsVolume() {
        return mShowVolume;
    }

    /** The log extra that every event of this ad carries. */
    public String getEventExtra() {
        return mLogExtra;
    }

    /** The tag (category) of this ad's events; subclasses name their place. */
    protected String getEventTag() {
        return "embeded_ad";
    }

    /**
     * An event of this ad: the tag of the ad's place, the label given, the ad's id as value and
     * the params plus the log extra as extra JSON.
     */
    public AdEventModel createEvent(String label, Map<String, Object> params) {
        JSONObject extra = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    extra.put(entry.getKey(), entry.getValue());
                }
            }
            if (!TextUtils.isEmpty(mLogExtra)) {
                extra.put("log_extra", mLogExtra);
            }
        } catch (JSONException e) {
            Log.w(TAG, "createEvent", e);
        }
        return new AdEventModel.Builder()
                .setTag(getEventTag())
                .setLabel(label)
                .setValue(mId)
                .setExtJson(extra)
                .build();
    }

    /**
     * The event that data describes: its tag (the ad's place when data names none), its label, and
     * its params, refer and the log extra as extra JSON.
     */
    public AdEventModel buildEventModel(AdEventData data) {
        AdEventModel model = createEvent(data.getLabel(), data.getParams());
        if (data.getTag() == null) {
            return model;
        }
        return new AdEventModel.Builder()
                .setTag(data.getTag())
                .setLabel(model.getLabel())
                .setValue(model.getValue())
                .setExtJson(model.getExtJson())
                .build();
    }

    /**
     * A media event of this ad (mute, viewable, quartiles): the tag of the ad's place, the event's
     * label, the ad's id as value, and the log extra and media type as extra JSON.
     */
    public AdEventModel createEvent(AdMediaEvent mediaEvent) {
        JSONObject extra = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mediaEvent.getLogExtra())) {
                extra.put("log_extra", mediaEvent.getLogExtra());
            }
            extra.put("media_type", mediaEvent.getMediaType());
        } catch (JSONException e) {
            Log.w(TAG, "createEvent", e);
        }
        return new AdEventModel.Builder()
                .setTag(getEventTag())
                .setLabel(mediaEvent.getLabel())
                .setValue(mId)
                .setExtJson(extra)
                .build();
    }

    /** Requests a third-party track URL in the background; a failure is only logged. */
    public void sendTrackUrl(String url, String event) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String label = event;
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad track url " + url + " for " + label);
            return;
        }
        TRACK_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "track " + label + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** Forgets that the ad was shown, so a new binding reports it again. */
    public void resetState() {
        mShown = false;
    }

    /** Frees what the ad holds while bound to a view; the base holds nothing. */
    public void release() {
    }
}
