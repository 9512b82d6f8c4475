package com.ss.android.application.article.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.application.article.share.BaseShareHandler;
import com.ss.android.application.article.share.ShareHandler;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.article.share.provider.ShareChannel;
import com.ss.android.application.article.share.provider.ShareRegistry;
import com.ss.android.network.NetworkClient;
import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareException;
import com.ss.android.share.ShareExceptionType;
import com.ss.android.share.ShareListener;
import com.ss.android.share.ShareReporter;
import com.ss.android.utils.file.AppFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Puts the content of a share into the channel's intent through Android's share intents: the text
 * (EXTRA_TEXT), and an image, video or file as a content uri (EXTRA_STREAM, readable by the
 * receiving app). Remote media are downloaded first, off the main thread, with the app's HTTP
 * client into the cache folder that AppFileProvider shares. The ready intent goes back to the
 * handler's ShareIntentCallback, on the main thread.
 */
public class ShareManager {

    private static final String TAG = "ShareManager";
    private static final ShareManager INSTANCE = new ShareManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String lastFailure;
    private volatile String lastReason;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** Images go with the text unless the share mode is text only. */
    public boolean isImageShareEnabled() {
        return ShareConfigHolder.getInstance().getShareMode() != ShareConfigHolder.SHARE_MODE_TEXT;
    }

    /** The link to share: trimmed, with https added to a link without a scheme. */
    public String buildShareUrl(String url) {
        if (url == null) {
            return "";
        }
        String trimmed = url.trim();
        if (!trimmed.isEmpty() && Uri.parse(trimmed).getScheme() == null) {
            trimmed = "https://" + trimmed;
        }
        return trimmed;
    }

    /** The share text: the summary's own text, else its title (or description) and the link. */
    public String createShareText(Context context, IShareSummary summary, String url) {
        if (summary == null) {
            return url;
        }
        String link = TextUtils.isEmpty(url) ? summary.getUrl() : url;
        String head = !TextUtils.isEmpty(summary.getTitle()) ? summary.getTitle() : summary.getDescription();
        if (TextUtils.isEmpty(head)) {
            return link;
        }
        return TextUtils.isEmpty(link) ? head : head + "\n" + link;
    }

    /** A video goes as a file when it is on the device or can be downloaded. */
    public boolean isVideoShareable(IShareSummary summary) {
        return summary != null && summary.isVideo()
                && (summary.hasVideoFile() || summary.getMediaUri() != null || !TextUtils.isEmpty(summary.getVideoUrl()));
    }

    /** A video that is not on the device has to be downloaded before it is shared. */
    public boolean isDownloadRequired(IShareSummary summary) {
        return summary != null && summary.isVideo() && !summary.hasVideoFile() && summary.getMediaUri() == null
                && !TextUtils.isEmpty(summary.getVideoUrl());
    }

    public void reportShareFailure(String message) {
        lastFailure = message;
        Log.w(TAG, "share failed: " + message);
    }

    public String getLastFailure() {
        return lastFailure;
    }

    /** Why the last share went out as it did ("default", "do_not_need_storage_permission", ...). */
    public String getLastReason() {
        return lastReason;
    }

    /** Sends the text alone. */
    public void shareText(Intent intent, IShareSummary summary, Activity activity, ShareIntentCallback callback, String reason) {
        lastReason = reason;
        ensureText(intent, summary, activity);
        if (intent.getType() == null || intent.getType().startsWith("text")) {
            intent.setType("text/plain");
        }
        callback.sendIntentWithType(intent, "text");
    }

    /**
     * Sends the image of [imageUrl] with the text: the registered share channel loads it when there is one,
     * else it is downloaded here; falls back to the text alone.
     */
    public void shareImage(BaseShareHandler handler, Intent intent, String imageUrl, Activity activity,
                           IShareSummary summary, ShareIntentCallback callback, ShareListener listener, String reason) {
        lastReason = reason;
        ensureText(intent, summary, activity);
        Uri local = summary.hasLocalImage() ? summary.getMediaUri() : null;
        if (local != null) {
            sendStream(intent, local, "image/*", "image", callback);
            return;
        }
        if (TextUtils.isEmpty(imageUrl) || IShareSummary.NO_IMAGE_URL.equals(imageUrl)) {
            shareText(intent, summary, activity, callback, reason);
            return;
        }
        List<ShareChannel> channels = ShareRegistry.getInstance().getProviders(ShareChannel.class);
        if (!channels.isEmpty() && activity instanceof FragmentActivity) {
            // The registered channel loads the image (a video's cover goes out watermarked).
            ShareHandler params = new ShareHandler(activity, summary.getContentId(), summary.getPageName(), summary.getShareText(), true);
            channels.get(0).shareImage((success, shared, message) -> {
                if (success) {
                    shared.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    callback.sendIntentWithType(shared, "image");
                } else {
                    reportShareFailure(message);
                    shared.setType("text/plain");
                    callback.sendIntentWithType(shared, "text");
                }
            }, intent, imageUrl, activity, summary, params, reporter(listener), summary.getChannelName());
            return;
        }
        final Context app = activity.getApplicationContext();
        executor.execute(() -> {
            Uri uri = download(app, imageUrl, "share_image_" + Integer.toHexString(imageUrl.hashCode()) + ".jpg");
            mainHandler.post(() -> {
                if (uri != null) {
                    sendStream(intent, uri, "image/*", "image", callback);
                } else {
                    reportShareFailure("image download failed: " + imageUrl);
                    intent.setType("text/plain");
                    callback.sendIntentWithType(intent, "text");
                }
            });
        });
    }

    /**
     * Sends the video file: the one on the device, else (when [download]) the downloaded one. A video
     * that cannot be had is sent as the text with a failure report.
     */
    public void shareVideo(Intent intent, IShareSummary summary, Activity activity, boolean download, ShareListener listener,
                           ShareIntentCallback callback, BaseShareHandler handler, String reason) {
        lastReason = reason;
        ensureText(intent, summary, activity);
        if (summary.getMediaUri() != null) {
            sendStream(intent, summary.getMediaUri(), "video/*", "video", callback);
            return;
        }
        String videoUrl = summary.getVideoUrl();
        if (!download || TextUtils.isEmpty(videoUrl)) {
            callback.onShareFailed(intent, listener,
                    new ShareException(summary.getShareChannel(), ShareExceptionType.NO_VIDEO_SHARE_DOWNLOAD_URL), summary);
            return;
        }
        final Context app = activity.getApplicationContext();
        executor.execute(() -> {
            Uri uri = download(app, videoUrl, "share_video_" + Integer.toHexString(videoUrl.hashCode()) + ".mp4");
            mainHandler.post(() -> {
                if (uri != null) {
                    summary.setMediaUri(uri);
                    sendStream(intent, uri, "video/*", "video", callback);
                } else {
                    callback.onShareResult(false, intent, summary.getTitle());
                }
            });
        });
    }

    /** Sends the summary's file (its media uri). */
    public void shareFile(Intent intent, IShareSummary summary, Activity activity, ShareListener listener,
                          ShareIntentCallback callback, BaseShareHandler handler, String reason) {
        lastReason = reason;
        if (summary.getMediaUri() == null) {
            callback.onShareFailed(intent, listener, new ShareException(summary.getShareChannel(), ShareExceptionType.UNKNOWN), summary);
            return;
        }
        sendStream(intent, summary.getMediaUri(), intent.getType() != null ? intent.getType() : "*/*", "file", callback);
    }

    /** Tells [listener] (if any) the steps a channel reports. */
    private static ShareReporter reporter(ShareListener listener) {
        return new ShareReporter() {
            @Override
            public void reportShareStart(IShareSummary summary) {
                if (listener != null) {
                    listener.onShareStart(summary);
                }
            }

            @Override
            public void reportShareCancel(IShareSummary summary) {
                if (listener != null) {
                    listener.onShareCancel(summary);
                }
            }

            @Override
            public void reportShareFailure(IShareSummary summary, ShareException e) {
                if (listener != null) {
                    listener.onShareFailed(summary, e);
                }
            }
        };
    }

    private void ensureText(Intent intent, IShareSummary summary, Context context) {
        if (!intent.hasExtra(Intent.EXTRA_TEXT)) {
            String text = !TextUtils.isEmpty(summary.getShareText()) ? summary.getShareText()
                    : createShareText(context, summary, summary.getShareUrl());
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
    }

    private void sendStream(Intent intent, Uri uri, String type, String kind, ShareIntentCallback callback) {
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        callback.sendIntentWithType(intent, kind);
    }

    /** Downloads [url] into the shared cache folder; the content uri of the file, or null. */
    private Uri download(Context context, String url, String name) {
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        if (!file.exists() || file.length() == 0) {
            Request request = new Request.Builder().url(url).build();
            try (Response response = NetworkClient.getInstance().okHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                Log.w(TAG, "download failed: " + url, e);
                file.delete();
                return null;
            }
        }
        return AppFileProvider.Companion.getUriForFile(context, file);
    }
}
