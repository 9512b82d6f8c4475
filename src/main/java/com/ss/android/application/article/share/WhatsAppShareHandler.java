/*
 * Shares content to the com.whatsapp package. share picks a MIME type and share mode from the
 * summary, shortens the URL, and then calls shareWithKind. Depending on the configured
 * whatsAppShareImageKind, shareWithKind either adjusts the type and image by content type or hands
 * off to shareWithPermission. Both paths build the text, check that an activity resolves the
 * intent, and pass it to ShareManager as text, image, video or file, asking for storage permission
 * first for media. The send methods and onShareResult post the finished intent to handler, which
 * launches it with request code 333 and can start a share-back proxy that onActivityResult checks.
 * share must run first, because it sets the state that the handler and finishActivity read.
 */
package com.ss.android.application.article.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.permission.AppPermissionUtils;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.article.share.core.ShareCallback;
import com.ss.android.application.article.share.core.ShareContentUtils;
import com.ss.android.application.article.share.core.ShareHelper;
import com.ss.android.application.article.share.core.ShareIntentCallback;
import com.ss.android.application.article.share.core.ShareManager;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.permission.PermissionCallback;
import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareException;
import com.ss.android.share.ShareExceptionType;
import com.ss.android.share.ShareListener;
import com.ss.android.share.ShareParams;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WhatsAppShareHandler extends BaseShareHandler implements ShareIntentCallback {
    /**
     * Set by share; it is weak so that pending messages do not keep the activity alive.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * The last summary and listener given to share; the handler uses them for onShareLaunched.
     */
    IShareSummary shareSummary;
    ShareListener shareListener;
    /**
     * Share-back proxy created after launch when the summary enables it; onActivityResult releases
     * it and sets it to null.
     */
    ShareBackController proxy;
    /**
     * Handler(Callback) binds to the looper of the thread that builds this object, so every posted
     * intent is launched on that thread. msg.what is never read here.
     */
    private Handler handler = new Handler(msg -> {
        if (activityRef != null) {
            Activity activity = activityRef.get();

            Object shareIntent = msg.obj;
            // Messages whose obj is not an Intent, and messages that arrive after the activity is
            // gone, are dropped.
            if (activity != null && shareIntent instanceof Intent) {
                try {
                    if (shareListener != null && shareSummary != null) {
                        // Records the share trace in the event params before it tells the listener
                        // that the share was launched.
                        getEventParams().put("share_trace", shareSummary.getShareTrace());
                        shareListener.onShareLaunched(shareSummary);
                    }
                    // 333 is the only request code that onActivityResult handles;
                    // shareToWhatsAppMultiple and the proxy callback below use it too.
                    activity.startActivityForResult((Intent) shareIntent, 333);

                    // continue only when share back is enabled
                    if (!shareSummary.isShareBackEnabled()) {
                        return false;
                    }

                    // The callback reopens ShareProxyActivity with SINGLE_TOP and CLEAR_TOP, which
                    // reuses an instance already on the stack instead of adding one. Errors here
                    // are swallowed after the share has launched, and onActivityResult then
                    // decides by result code alone if proxy is null.
                    try {
                        proxy = ServiceLocator.getService(ShareBackService.class)
                            .create(activity, () -> {
                                Intent intent = new Intent(activity, ShareProxyActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivityForResult(intent, 333);
                                return null;
                            });
                        if (proxy != null) {
                            proxy.start();
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    // Any other failure while launching finishes the host activity.
                    e.printStackTrace();
                    finishActivity();
                }
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing by
        // default.
        return false;
    });
    public static final String TAG = "ao";

    /**
     * Returns true once a share path has started; the outcome reaches the listener later through
     * callbacks.
     */
    @Override
    public boolean share(final Activity activity, final IShareSummary summary, final ShareListener listener) {
        // Stored before any branch, so the APK path and all later callbacks see this share's
        // state.
        shareListener = listener;
        shareSummary = summary;
        activityRef = new WeakReference<>(activity);

        // share the apk file
        if (summary.getShareType() == 2) {
            if (listener != null) {
                listener.onShareStart(summary);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/*");
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_STREAM, summary.getApkUri());
            try {
                sendIntentWithType(intent, "apk");
            } catch (Exception e) {
                if (listener != null) {
                    listener.onShareFailed(summary, new ShareException(summary.getShareChannel(), ShareException.APP_NOT_INSTALL, "NO APP HANDLE SHARE INTENT"));
                }
                return false;
            }

            return true;
        }

        // Inherited per-share state, reset on every call.
        shareImageReady = false;
        likelyImageUrl = summary.getLikelyImageUrl();
        shareImageUrl = summary.getShareImageUrl();
        String mimeType = "image/*";

        if (summary.isVideo()) {
            if (!canShareVideo(summary)) {
                mimeType = "text/*";
            } else {
                mimeType = "video/*";
            }
        } else if (summary.hasVideoFile()) {
            mimeType = "video/*";
        } else {
            if ((TextUtils.equals(summary.getImageUrl(), "NO_IMAGE_URL") && !summary.hasLocalImage()) || ShareContentUtils.Companion.isFileShare(summary)) {
                if (summary.getShareType() != 5) {
                    mimeType = "text/*";
                }
            } else {
                if (!ShareManager.getInstance().isImageShareEnabled()) {
                    mimeType = "text/*";
                }
            }
        }
        if (!mimeType.equals("video/*")) {
            summary.setShareMode(mimeType.equals("text/*") ? 1 : 0);
        } else {
            if (canShareVideo(summary)) {
                summary.setShareMode(0);
            } else {
                summary.setShareMode(1);
            }
        }
        // This only raises the download flag; nothing here resets it to 0.
        if (needsDownload(summary)) {
            summary.setNeedDownload(1);
        }

        // The MIME set next replaces any type that an overriding createShareIntent may have set.
        Intent shareIntent = createShareIntent(summary);
        shareIntent.setType(mimeType);
        final String newMimeType = mimeType;
        // Taken before shareWithKind changes the image URL. Kind 2 and the default path use this
        // value, while kind 1 computes it again after its changes.
        final boolean needsStorage = isMediaShare(summary);
        // A non-null cid is appended as a bare query, e.g. URL ".../a" with cid "42" becomes ".../a?42"
        // before shortening.
        String longUrl = ShareManager.getInstance().buildShareUrl(summary.getUrl()) + (summary.getCid() != null ? "?" + summary.getCid() : "");
        longUrl = longUrl.trim();

        // If getService or shortenUrl throws, the error is swallowed, neither callback runs, and
        // share still returns true.
        try {
            ServiceLocator.getService(ShareHelper.class).shortenUrl(activity, longUrl, new ShareCallback() {
                        @Override
                        public void onSuccess(String shortUrl) {
                            // A short URL that still contains the cid counts as unshortened, and
                            // the plain summary URL is used instead. For example, cid "42" with a
                            // result of ".../a?42" gives summary.getUrl() without the "?42".
                            String retUrl = null;
                            if (summary.getCid() != null && shortUrl.contains(summary.getCid())) {
                                retUrl = summary.getUrl();
                            } else {
                                retUrl = shortUrl;
                            }
                            shareWithKind(activity, summary, shareIntent, listener, needsStorage, newMimeType, retUrl);
                        }

                        @Override
                        public void onFailure() {
                            // A null URL makes buildShareText fall back to summary.getUrl() for
                            // kinds 1 and 2.
                            shareWithKind(activity, summary, shareIntent, listener, needsStorage, newMimeType, null);
                        }
                    }
                    , false);
        } catch (Exception e) {
            // do nothing
        }

        return true;
    }


    /**
     * True for a shareable video, a video file, a local image, a real image URL with image sharing
     * on, a file share, or share type 5. Only for these does the share ask for storage permission.
     */
    protected boolean isMediaShare(IShareSummary summary) {
        return (summary.isVideo() && canShareVideo(summary)) || summary.hasVideoFile()
                || summary.hasLocalImage() || (!TextUtils.equals(summary.getImageUrl(), "NO_IMAGE_URL")
                && ShareManager.getInstance().isImageShareEnabled()) || ShareContentUtils.isFileShare(summary)
                || summary.getShareType() == 5;
    }

    /**
     * The base intent has only an action and a package; callers add the type and extras, and
     * subclasses may override this.
     */
    protected Intent createShareIntent(IShareSummary summary) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.whatsapp");
        return shareIntent;
    }

    public boolean shareWithKind(final Activity activity, final IShareSummary summary, final Intent shareIntent, final ShareListener listener, final boolean needsStorage, final String mimeType, String longUrl) {

        int imageShareType = ShareConfigHolder.getInstance().shareSettings.getValue().whatsAppShareImageKind;
        if (imageShareType == 1) {
            String newMimeType = mimeType;

            if (summary.getContentType() != null && summary.getContentType().toLowerCase(Locale.US).equals("hashtag")) {
                summary.setImageUrl(summary.getMaterialImageUrl());
            }

            if (summary.getContentType() != null) {
                // Lower-cased with Locale.US, so matching does not depend on the device language.
                // A null content type skips the switch and keeps share's MIME type.
                switch (summary.getContentType().toLowerCase(Locale.US)) {
                    case "repost":
                    case "profile":
                    case "hashtag":
                        shareIntent.setType("image/*");
                        newMimeType = "image/*";
                        summary.setImageUrl(summary.getMaterialImageUrl());
                        break;
                    // The NO_IMAGE_URL marker is cleared so that the material image can take its
                    // place. For example, "NO_IMAGE_URL" with material ".../m.jpg" ends as
                    // ".../m.jpg", and with no material it ends as "".
                    case "gallery":
                    case "article":
                        if (TextUtils.equals(summary.getImageUrl(), "NO_IMAGE_URL")) {
                            summary.setImageUrl("");
                        }

                        shareIntent.setType("image/*");
                        newMimeType = "image/*";
                        if (TextUtils.isEmpty(summary.getImageUrl()) && !TextUtils.isEmpty(summary.getMaterialImageUrl())) {
                            summary.setImageUrl(summary.getMaterialImageUrl());
                        }
                        break;
                    case "video":
                        shareIntent.setType("image/*");
                        newMimeType = "image/*";
                        break;
                    case "topic":
                        shareIntent.setType("text/*");
                        newMimeType = "text/*";
                        break;
                    default:
                        // Unlisted types stop here and use the MIME type from share, ignoring
                        // every change above.
                        shareWithPermission(activity, summary, shareIntent, listener, needsStorage, mimeType, longUrl);
                        return true;
                }
            }

            // Computed again after the image URL change, so a material image can turn a text share
            // into a media share when image sharing is on.
            boolean media = isMediaShare(summary);
            String value = newMimeType;
            // The same body goes into EXTRA_TEXT and onto the summary's text and content, along
            // with the URL that was actually used.
            String body = buildShareText(activity, summary, longUrl);
            shareIntent.putExtra(Intent.EXTRA_TEXT, body);

            summary.setShareText(body);
            summary.setShareContent(body);
            summary.setShareUrl(longUrl);

            // getShareUri returns null in this class, so intent data is set only by subclasses
            // that override it.
            Uri imageUri = getShareUri(summary);
            if (imageUri != null) {
                shareIntent.setData(imageUri);
            }

            // onShareStart is sent here only when the video can't be shared; for shareable video,
            // the denied branch below sends it just before the failure.
            if (listener != null) {
                if (!canShareVideo(summary)) {
                    listener.onShareStart(summary);
                }
            }

            // Only activities with the default category count. A failed or empty query means
            // nothing handles the intent, so the listener gets APP_NOT_INSTALL and the activity
            // finishes.
            List<ResolveInfo> list = null;
            try {
                PackageManager packageManager = activity.getPackageManager();
                list = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            } catch (Exception e) {
            }
            if (list == null || list.isEmpty()) {
                if (listener != null) {
                    listener.onShareFailed(summary, new ShareException(summary.getShareChannel(), ShareException.APP_NOT_INSTALL, "NO APP HANDLE SHARE INTENT"));
                }
                // if no share activity exists, then finish the activity directly.
                finishActivity();
                return false;
            }

            if (("text/*".equals(value) && !ShareContentUtils.isRichTextShare(summary))) {
                ShareManager.getInstance().shareText(shareIntent, summary, activity, this, "default");
            } else {
                if (media) {
                    final String finalType = value;
                    // onGranted dispatches by final type: images go through shareViaMediaManager,
                    // and videos through shareVideo. A video that can't be shared is sent as text
                    // after its type is reset. Any other type reaches shareFile only for file
                    // shares.
                    AppPermissionUtils.requestPermissions(activity, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (finalType.equals("image/*")) {
                                String imageUrl = summary.getImageUrl();
                                shareViaMediaManager(shareIntent, imageUrl, activity, summary, listener);
                            } else if (finalType.equals("video/*")) {
                                if (canShareVideo(summary)) {
                                    ShareManager.getInstance().shareVideo(shareIntent, summary, activity, summary.isDownloadVideo(), listener, WhatsAppShareHandler.this, WhatsAppShareHandler.this, "default");
                                } else {
                                    // make final type text
                                    shareIntent.setType("text/*");
                                    ShareManager.getInstance().shareText(shareIntent, summary, activity, WhatsAppShareHandler.this, "unable_video_share_and_download");
                                }
                            } else if (ShareContentUtils.isFileShare(summary)) {
                                ShareManager.getInstance().shareFile(shareIntent, summary, activity, listener, WhatsAppShareHandler.this, WhatsAppShareHandler.this, "default");
                            }
                        }

                        // A denial fails the share with FAIL_GET_STORAGE_PERMISSION and finishes
                        // the activity. onShareStart is sent first for shareable video, so in both
                        // video cases the listener sees a start before the failure.
                        @Override
                        public void onDenied(List<String> perm) {
                            if (listener != null) {
                                if (canShareVideo(summary)) {
                                    listener.onShareStart(summary);
                                }
                                listener.onShareFailed(summary, new ShareException(summary.getShareChannel(), ShareExceptionType.FAIL_GET_STORAGE_PERMISSION));
                            }
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }, new int[]{5});
                } else {
                    ShareManager.getInstance().shareText(shareIntent, summary, activity, this, "do_not_need_storage_permission");
                }
            }
            return true;
        } else if (imageShareType == 2) {
            String newMimeType = mimeType;
            if (summary.getContentType() != null && summary.getContentType().toLowerCase(Locale.US).equals("topic")) {
                shareIntent.setType("text/*");
                newMimeType = "text/*";
            }

            shareWithPermission(activity, summary, shareIntent, listener, needsStorage, newMimeType, longUrl);
            return true;
        } else {
            shareWithPermission(activity, summary, shareIntent, listener, needsStorage, mimeType, longUrl);
            return true;
        }
    }


    /**
     * Kinds 1 and 2 pick a string template by content type. Null or unlisted types, and all other
     * kinds, use buildDefaultText.
     */
    protected String buildShareText(final Activity activity, final IShareSummary summary, String longUrl) {
        Resources resources = activity.getResources();

        int imageShareType = ShareConfigHolder.getInstance().shareSettings.getValue().whatsAppShareImageKind;
        String shareContent;
        if (imageShareType == 1 || imageShareType == 2) {
            String title;
            // A missing or empty URL (for example, when shortening failed) is replaced with the
            // summary URL.
            if (longUrl == null || longUrl.isEmpty()) {
                longUrl = summary.getUrl();
            }

            if (summary.getContentType() == null) {
                title = buildDefaultText(activity, summary, longUrl);
            } else {
                switch (summary.getContentType().toLowerCase(Locale.US)) {
                    case "article":
                    case "repost":
                    case "gallery": {
                        String origTitle = summary.getTitle();
                        // Titles of 70 or more characters keep their first 70 characters plus
                        // "...", with newlines turned into spaces. A 75-character title becomes 73
                        // characters. Shorter titles keep their newlines.
                        if (origTitle != null && origTitle.length() >= 70) {
                            title = origTitle.substring(0, 70) + "...";
                            title = title.replace('\n', ' ');
                        } else {
                            title = origTitle;
                        }
                        // The template takes author, title and URL, in that order.
                        title = resources.getString(R.string.article_wa_share_template, summary.getAuthorName(), title, longUrl);
                    }
                    break;
                    case "video": {
                        String origTitle = summary.getTitle();
                        if (origTitle != null && origTitle.length() >= 70) {
                            title = origTitle.substring(0, 70) + "...";
                            title = title.replace('\n', ' ');
                        } else {
                            title = origTitle;
                        }
                        title = resources.getString(R.string.video_wa_share_template, summary.getAuthorName(), title, longUrl);
                    }
                    break;
                    case "profile":
                        // The profile template takes author and URL, with no title.
                        title = resources.getString(R.string.profile_wa_share_template, summary.getAuthorName(), longUrl);
                        break;
                    case "hashtag":
                        // The hashtag template uses the full title, without truncation.
                        title = resources.getString(R.string.hashtag_wa_share_template, summary.getTitle(), longUrl);
                        break;
                    case "topic": {
                        String origTitle = summary.getTitle();
                        if (origTitle != null && origTitle.length() >= 70) {
                            title = origTitle.substring(0, 70) + "...";
                            title = title.replace('\n', ' ');
                        } else {
                            title = origTitle;
                        }
                        title = resources.getString(R.string.topic_wa_share_template, title, longUrl);
                    }
                    break;
                    case "footballmatch":
                        // The football template takes only the URL.
                        title = resources.getString(R.string.football_wa_share_template, longUrl);
                        break;
                    default:
                        title = buildDefaultText(activity, summary, longUrl);
                }
            }

            shareContent = title;
        } else {
            shareContent = buildDefaultText(activity, summary, longUrl);
        }
        return shareContent;
    }


    /**
     * Same resolve-and-dispatch as kind 1, but it uses the caller's MIME type and needsStorage and
     * makes no content-type changes. It returns false only when no activity resolves the intent.
     */
    public boolean shareWithPermission(final Activity activity, final IShareSummary summary, final Intent shareIntent, final ShareListener listener, final boolean needsStorage, final String mimeType, String longUrl) {

        String body = buildShareText(activity, summary, longUrl);
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);

        summary.setShareText(body);
        summary.setShareContent(body);
        summary.setShareUrl(longUrl);

        Uri imageUri = getShareUri(summary);
        if (imageUri != null) {
            shareIntent.setData(imageUri);
        }

        if (listener != null) {
            if (!canShareVideo(summary)) {
                listener.onShareStart(summary);
            }
        }

        List<ResolveInfo> list = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            list = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception e) {
        }
        if (list == null || list.isEmpty()) {
            if (listener != null) {
                listener.onShareFailed(summary, new ShareException(summary.getShareChannel(), ShareException.APP_NOT_INSTALL, "NO APP HANDLE SHARE INTENT"));
            }
            // if no share activity exists, then finish the activity directly.
            finishActivity();
            return false;
        }

        if (("text/*".equals(mimeType) && !ShareContentUtils.isRichTextShare(summary))) {
            ShareManager.getInstance().shareText(shareIntent, summary, activity, this, "default");
        } else {
            // needsStorage comes from isMediaShare as computed in share, before any kind-specific
            // change to the image.
            if (needsStorage) {
                AppPermissionUtils.requestPermissions(activity, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (mimeType.equals("image/*")) {
                            String imageUrl = summary.getImageUrl();
                            shareViaMediaManager(shareIntent, imageUrl, activity, summary, listener);
                        } else if (mimeType.equals("video/*")) {
                            if (canShareVideo(summary)) {
                                ShareManager.getInstance().shareVideo(shareIntent, summary, activity, summary.isDownloadVideo(), listener, WhatsAppShareHandler.this, WhatsAppShareHandler.this, "default");
                            } else {
                                // make final type text
                                shareIntent.setType("text/*");
                                ShareManager.getInstance().shareText(shareIntent, summary, activity, WhatsAppShareHandler.this, "unable_video_share_and_download");
                            }
                        } else if (ShareContentUtils.isFileShare(summary)) {
                            ShareManager.getInstance().shareFile(shareIntent, summary, activity, listener, WhatsAppShareHandler.this, WhatsAppShareHandler.this, "default");
                        }
                    }

                    @Override
                    public void onDenied(List<String> perm) {
                        if (listener != null) {
                            if (canShareVideo(summary)) {
                                listener.onShareStart(summary);
                            }
                            listener.onShareFailed(summary, new ShareException(summary.getShareChannel(), ShareExceptionType.FAIL_GET_STORAGE_PERMISSION));
                        }
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }, new int[]{5});
            } else {
                ShareManager.getInstance().shareText(shareIntent, summary, activity, this, "do_not_need_storage_permission");
            }
        }
        return true;
    }

    /**
     * Starts from ShareManager.createShareText, stores the result in the inherited shareBody
     * field, and returns it.
     */
    protected String buildDefaultText(final Activity activity, final IShareSummary summary, final String newUrl) {
        shareBody = ShareManager.getInstance().createShareText(activity, summary, newUrl);

        // Share types 3, 10, 5 and 11 use the description alone.
        if (summary.getShareType() == 3 || summary.getShareType() == 10
                || summary.getShareType() == 5 || summary.getShareType() == 11) {
            shareBody = summary.getDescription();
        }
        // Type 9 uses the description, a newline, then the URL; for example, "Hi" and "u" give
        // "Hi\nu".
        if (summary.getShareType() == 9) {
            shareBody = summary.getDescription() + "\n" + summary.getUrl();
        }

        // An empty result becomes the bracketed string resource, a space, and the summary URL.
        if (TextUtils.isEmpty(shareBody)) {
            shareBody = "[" + activity.getResources().getString(R.string.share_has_more_video) + "] " + summary.getUrl();
        }
        return shareBody;
    }

    /**
     * Does nothing for this channel.
     */
    @Override
    public void prepareShare(Context context, ShareParams shareParams, IShareSummary shareSummary) {

    }

    @Override
    protected String getPlatformName() {
        return "whatsapp";
    }

    /**
     * Always null here; a subclass can supply a URI, which the share paths then set as intent
     * data.
     */
    protected Uri getShareUri(IShareSummary summary) {
        return null;
    }

    protected boolean canShareVideo(IShareSummary shareSummary) {
        return ShareManager.getInstance().isVideoShareable(shareSummary);
    }

    private boolean needsDownload(IShareSummary shareSummary) {
        return ShareManager.getInstance().isDownloadRequired(shareSummary);
    }

    public static boolean isWhatsAppInstalled(Context context) {
        boolean installed = false;
        try {
            PackageManager pm = context.getPackageManager();
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("image/*");

            ResolveInfo info = pm.resolveActivity(sendIntent, 0);
            if (info != null) {
                installed = true;
            }
        } catch (Throwable e) {
        }

        return installed;
    }

    /**
     * Every send variant only posts the intent, and the handler launches it later.
     */
    @Override
    public void sendIntent(Intent intent) {
        Message msg = handler.obtainMessage();
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public void sendIntentWithType(Intent intent, String actualType) {
        // Records the content type before posting, so the handler sees it in the event params.
        getEventParams().put("actual_share_content_type", actualType);
        Message msg = handler.obtainMessage();
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public void sendIntentWithCode(Intent intent, int code) {
        Message msg = handler.obtainMessage();
        msg.obj = intent;
        // The code is stored in msg.what, but the handler launches with 333 regardless.
        msg.what = code;
        handler.sendMessage(msg);
    }

    /**
     * Handles only request 333. An existing proxy is always released and cleared. If it reports a
     * share, the summary is marked as shared back and the method returns without telling the
     * listener or finishing.
     */
    @Override
    public void onActivityResult(Activity activity, IShareSummary shareSummary, ShareListener shareListener,
                                 int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 333:
                if (proxy != null) {
                    boolean hasShared = proxy.hasShared();
                    proxy.release();
                    proxy = null;
                    if (hasShared) {
                        shareSummary.setSharedBack(true);
                        return;
                    }
                }

                if (shareListener != null) {
                    // RESULT_OK (-1) means success and RESULT_CANCELED (0) means cancel; any other
                    // code is a failure that carries the number.
                    if (-1 == resultCode) {
                        shareListener.onShareSuccess(shareSummary);
                    } else if (resultCode == 0) {
                        shareListener.onShareCancel(shareSummary);
                    } else {
                        shareListener.onShareFailed(shareSummary, new ShareException(shareSummary.getShareChannel(), ShareException.UNEXPECTED_RESULT, "UNEXPECTED_RESULT: " + resultCode));
                    }
                }
                activity.finish();
                break;
            default:
        }
    }

    /**
     * Passes this both as the handler and as the intent callback.
     */
    void shareViaMediaManager(Intent intent, String imageUrl, Activity activity,
                              IShareSummary summary, ShareListener listener) {
        ShareManager.getInstance().shareImage(this, intent, imageUrl, activity, summary, this, listener, "default");
    }

    /**
     * When called off the main thread, the work is posted to handler, so reporting, the toast and
     * finishing run on handler's looper.
     */
    @Override
    public void onShareFailed(final Intent intent, final ShareListener listener, final ShareException exception, final IShareSummary summary) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> notifyShareFailed(listener, exception, summary));
        } else {
            notifyShareFailed(listener, exception, summary);
        }
    }

    /**
     * Reads exception.detailMessage before the null check, so exception must not be null.
     */
    private void notifyShareFailed(ShareListener listener, ShareException exception,
                                   IShareSummary summary) {
        ShareManager.getInstance().reportShareFailure(exception.detailMessage);
        if (listener != null && exception != null && summary != null) {
            listener.onShareFailed(summary, exception);
        }
        // The toast and finish happen even when the listener, exception or summary is null.
        ToastUtils.show(R.string.buzz_share_wait_tips, 0);
        finishActivity();
    }

    @Override
    public void sendIntentWithSummary(Intent shareIntent, IShareSummary summary) {
        Message msg = handler.obtainMessage();
        msg.obj = shareIntent;
        handler.sendMessage(msg);
    }


    /**
     * Reports completion to the listener as a cancel, then finishes the activity.
     */
    @Override
    public void onShareComplete(IShareSummary shareSummary, ShareListener shareListener) {
        if (shareSummary != null && shareListener != null) {
            shareListener.onShareCancel(shareSummary);
        }
        finishActivity();
    }

    /**
     * On success the intent is posted just like sendIntent; otherwise the title is reported, a
     * toast is shown and the activity finishes.
     */
    @Override
    public void onShareResult(boolean success, Intent intent, String currentTitle) {
        if (success) {
            Message msg = handler.obtainMessage();
            msg.obj = intent;
            handler.sendMessage(msg);
        } else {
            ShareManager.getInstance().reportShareFailure(currentTitle);
            ToastUtils.show(R.string.buzz_share_wait_tips, 0);
            finishActivity();
        }
    }


    /**
     * Needs share to have run, since activityRef is set only there.
     */
    void finishActivity() {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Sends the summary's single media URI as ACTION_SEND_MULTIPLE and launches directly instead
     * of through handler, with 333 so that onActivityResult handles the result. It does nothing
     * without a summary or a media URI.
     */
    public void shareToWhatsAppMultiple(final Activity activity) {
        try {
            if (shareSummary != null && shareSummary.getMediaUri() != null) {
                Intent shareIntent = new Intent();
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> uris = new ArrayList<>();
                if (shareSummary.getMediaUri() != null) {
                    uris.add(shareSummary.getMediaUri());
                }

                if (!StringUtils.isEmpty(shareSummary.getExtraText())) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareSummary.getExtraText());
                }

                // text/plain is set even though a media stream is attached; skip_preview comes
                // from the summary.
                shareIntent.setType("text/plain");
                shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                shareIntent.putExtra("skip_preview", shareSummary.isSkipPreview());
                shareIntent.putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM, uris);
                activity.startActivityForResult(shareIntent, 333);
            }
        } catch (Exception e) {
            // Errors are logged and the activity finishes.
            Logger.d(TAG, "", e);
            finishActivity();
        }
    }
}
