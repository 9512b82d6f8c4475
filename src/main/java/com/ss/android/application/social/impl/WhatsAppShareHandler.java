/*
 * Shares images and videos to the com.whatsapp package. shareImage shows a loading dialog and
 * loads the image through ImageManager. It then attaches the image as EXTRA_STREAM, possibly
 * watermarked or replaced by a bundled default, and reports through the stored ShareCallback.
 * shareVideo offers a choice between sending the link right away and downloading the file. The
 * download route obtains a download URL, then tries ShareDownloadSource, the held video service,
 * or a new binding to the download service. Progress events arrive on the main thread over
 * EventBus and call sendToWhatsApp when progress equals total. The fields are shared by all these
 * callbacks and are overwritten by each new share, and updateEventBusRegistration(1) must run
 * before progress events reach this handler.
 */
package com.ss.android.application.social.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.SettingsConfig;
import com.ss.android.application.app.core.io.FileUtils;
import com.ss.android.application.article.share.ShareChooser;
import com.ss.android.application.article.share.ShareDialog;
import com.ss.android.application.article.share.ShareHandler;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.article.share.base.ShareDialogLifecycle;
import com.ss.android.application.article.share.provider.ShareCallback;
import com.ss.android.application.article.share.provider.ShareChannel;
import com.ss.android.application.article.share.provider.ShareUrlCallback;
import com.ss.android.application.article.share.watermark.VideoShareWaterMarker;
import com.ss.android.application.article.video.VideoServiceBinder;
import com.ss.android.application.article.video.api.VideoShareClient;
import com.ss.android.application.article.video.download.UpdateDownloadProgressEvent;
import com.ss.android.application.social.SocialFileHelper;
import com.ss.android.article.master.id.R;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.framework.AppHolder;
import com.ss.android.framework.image.manager.ImageManager;
import com.ss.android.framework.image.service.ImageService;
import com.ss.android.framework.retrofit.share.ShareDownloadSource;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.network.threadpool.ThreadTask;
import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareException;
import com.ss.android.share.ShareReporter;
import com.ss.android.uilib.dialog.LoadingDialog;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.file.AppFileProvider;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhatsAppShareHandler implements ShareChannel {

    /**
     * Video download URL. shareVideo sets it from the summary, and the background fetch in
     * requestVideoDownloadUrl replaces it when it starts out empty.
     */
    protected String downloadUrl;
    /**
     * Download progress dialog, created in onDownloadRequired. Progress events write to it, so it
     * must exist before those events are delivered.
     */
    ShareDialog shareDialog;
    /**
     * Weak reference to the bound video service. It stays null until onServiceConnected runs, and
     * get() returns null once the service has been collected.
     */
    WeakReference<VideoShareClient> videoServiceRef;
    /**
     * Pending callback for the image share. Most result paths set it to null after notifying, so a
     * second result from the same load is dropped.
     */
    ShareCallback shareCallback;
    /**
     * Media id of the current video share, used as the key for ShareDownloadSource.getDownloadUrl.
     */
    String mediaId;
    /**
     * Set when a progress event reports progress equal to total, and cleared when a video share
     * starts. The dismiss listener reads
     * it to decide whether to report a cancel.
     */
    boolean downloadFinished = false;
    /**
     * Handler from the latest share call. It supplies forward, startForResult, shareText and
     * sourcePosition to the later callbacks.
     */
    ShareHandler shareParams;
    private ShareChooser chooserDialog;

    @Override
    public boolean isDirectShareVideo(IShareSummary summary) {
        // A direct video share requires both the config flag and a video on the summary.
        return ShareConfigHolder.getInstance().videoConfig.get().share_video_direct && summary.hasVideo();
    }

    @Override
    public boolean isDirectShareGif() {
        // Image kind 1 forces direct GIF sharing whatever share_gif_direct says.
        if (ShareConfigHolder.getInstance().shareSettings.get().whatsAppShareImageKind == 1) {
            return true;
        }
        return ShareConfigHolder.getInstance().videoConfig.get().share_gif_direct;
    }

    @Override
    public void shareImage(final ShareCallback callback, final Intent shareIntent, final String imagePath, final Activity activity, final IShareSummary summary, final ShareHandler shareParams, final ShareReporter reporter, final String channel) {
        this.shareCallback = callback;
        this.shareParams = shareParams;

        // When the activity is null or finishing, nothing is loaded and the callback is never
        // notified. The cast requires the activity to be a FragmentActivity.
        if (activity != null && !activity.isFinishing()) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // Reuses a loading dialog already attached under the "downloadLoading" tag instead of
            // stacking a second one.
            LoadingDialog foundDialog = (LoadingDialog) fragmentActivity.getSupportFragmentManager().findFragmentByTag("downloadLoading");
            final LoadingDialog dialog = foundDialog == null ? LoadingDialog.Companion.create("") : foundDialog;
            dialog.setCancelable(false);
            dialog.show(fragmentActivity.getSupportFragmentManager(), "downloadLoading");
            // The image kind is read once before loading, so both load callbacks act on the same
            // value.
            final int imageKind = ShareConfigHolder.getInstance().shareSettings.get().whatsAppShareImageKind;
            ImageManager.with(activity).load(activity, imagePath, new ImageService.ImageLoadListener() {
                @Override
                public void onLoadFailed(String url, Throwable e) {
                    // With image kind 1, a failed load is replaced by a bundled picture: "hashtag"
                    // content gets the hashtag image, and any other non-null content type gets the
                    // profile image. A null content type leaves the stream null and takes the
                    // failure branch.
                    if (imageKind == 1) {
                        Resources resources = activity.getResources();
                        InputStream inputStream = null;
                        if (summary.getContentType() != null) {
                            switch (summary.getContentType().toLowerCase()) {
                                case "hashtag":
                                    inputStream = resources.openRawResource(R.drawable.hashtag_share_default_ic);
                                    break;
                                case "profile":
                                case "article":
                                case "gallery":
                                case "video":
                                case "repost":
                                default:
                                    inputStream = resources.openRawResource(R.drawable.profile_share_default_ic);
                                    break;
                            }
                        }
                        if (inputStream != null) {
                            // Copies the picture to a randomly named .jpeg under the app's
                            // external cache path, then swaps the intent's stream extra for a
                            // FileProvider URI pointing at that copy.
                            File outputFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + AppHolder.packageName + "/cache/", UUID.randomUUID() + ".jpeg");
                            FileUtils.copyStream(inputStream, outputFile);
                            shareIntent.removeExtra(Intent.EXTRA_STREAM);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, AppFileProvider.Companion.getUriForFile(BaseApplication.getInstance(), outputFile));
                            if (shareCallback != null) {
                                shareCallback.notifyResult(true, shareIntent, "whatsApp: ShareImage download File success");
                                shareCallback = null;
                            }
                        } else {
                            shareCallback.notifyResult(false, shareIntent, "whatsApp: ShareImage download File fail " + e.getMessage());
                            shareCallback = null;
                        }
                    } else {
                        shareCallback.notifyResult(false, shareIntent, "whatsApp: ShareImage download File fail " + e.getMessage());
                        shareCallback = null;
                    }
                    // Dismissed after every failure branch, once the callback has been notified.
                    dialog.dismiss();
                }

                @Override
                public void onLoadSuccess(File imageFile) {

                    Uri uri = AppFileProvider.Companion.getUriForFile(activity, imageFile);
                    // A null FileProvider URI is reported as a failure. In that branch the
                    // callback is not cleared.
                    if (uri != null) {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        if (imageKind == 1) {
                            // With image kind 1, video content is watermarked first, and the
                            // callback fires asynchronously: with the watermarked URI on success,
                            // or as a failure when that URI is null. Every other case reports
                            // success immediately with the original file URI.
                            if (summary.getContentType() != null && summary.getContentType().toLowerCase().equals("video")) {
                                VideoShareWaterMarker waterMarker = new VideoShareWaterMarker(imageFile);
                                waterMarker.fetchResultUri(uri1 -> {
                                    if (uri1 != null) {
                                        shareIntent.removeExtra(Intent.EXTRA_STREAM);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);
                                        if (shareCallback != null) {
                                            shareCallback.notifyResult(true, shareIntent, "whatsApp: ShareImage download File success");
                                            shareCallback = null;
                                        }
                                    } else if (shareCallback != null) {
                                        shareCallback.notifyResult(false, shareIntent, "whatsApp: ShareImage watermark fail");
                                        shareCallback = null;
                                    }
                                    return null;
                                });
                            } else {
                                if (shareCallback != null) {
                                    shareCallback.notifyResult(true, shareIntent, "whatsApp: ShareImage download File success");
                                    shareCallback = null;
                                }
                            }
                        } else {
                            if (shareCallback != null) {
                                shareCallback.notifyResult(true, shareIntent, "whatsApp: ShareImage download File success");
                                shareCallback = null;
                            }
                        }
                    } else {
                        shareCallback.notifyResult(false, shareIntent, "fileProvider: get uri for file fail");
                    }
                    // Dismissed right away even while a watermark is still pending, so the
                    // watermark result can arrive after the dialog has closed.
                    dialog.dismiss();
                }
            }, true);
        }
    }

    @Override
    public void shareVideo(final Intent shareIntent, final IShareSummary summary, final Activity activity, final boolean isGif, final ShareReporter reporter, final ShareCallback shareCallback, ShareHandler shareParams, final String channel) {
        // Resets per-share state, because the same instance serves successive shares: the download
        // URL, the finished flag, the media id and the handler.
        downloadUrl = summary.getVideoUrl();
        downloadFinished = false;
        mediaId = shareParams.mediaId;
        this.shareParams = shareParams;
        ShareDialogLifecycle.DismissListener dismissListener = new ShareDialogLifecycle.DismissListener() {
            @Override
            public void onDismiss() {
                // Closing the download dialog always finishes the activity. If no progress event
                // reached total, it also reports a cancel and calls shareFile on the held service
                // with the media's download URL. Lookup failures in that step are swallowed.
                finishActivity(activity);
                if (!downloadFinished) {
                    // 取消下载
                    reporter.reportShareCancel(summary);
                    // 取消下载
                    if (videoServiceRef != null && videoServiceRef.get() != null) {
                        try {
                            ShareDownloadSource mShareDownloadInfo = ServiceLocator.getService(ShareDownloadSource.class);
                            String videoUrl = mShareDownloadInfo.getDownloadUrl(mediaId);
                            videoServiceRef.get().shareFile(videoUrl);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };
        ShareChooser.ShareChooserListener listener = new ShareChooser.ShareChooserListener() {
            // Set by either choice, so onDismissed reports a cancel only when the chooser closes
            // without a choice.
            boolean shown = false;

            @Override
            public void onShareImmediately() {
                shown = true;
                summary.setVideoShareMode(1);
                reporter.reportShareStart(summary);
                shareIntent.setType("text/*");
                shareParams.forward(shareIntent);
            }

            @Override
            public void onDownloadRequired(boolean isShareVideo) {
                shown = true;
                // Mode 0 marks the download route. The dialog title uses the video or GIF wording,
                // depending on isShareVideo.
                summary.setVideoShareMode(0);
                String downloadText = null;
                if (isShareVideo) {
                    downloadText = activity.getResources().getString(R.string.share_downloading_video_dialog);
                } else {
                    downloadText = activity.getResources().getString(R.string.share_downloading_gif_dialog);
                }
                shareDialog = new ShareDialog.ShareDialogBuilder()
                        .setTitle(downloadText)
                        .setActivity(activity)
                        .setTheme(R.style.share_video_choose_dialog_theme)
                        .setDismissListener(dismissListener)
                        .build();
                shareDialog.show();

                // Continuation used after requestVideoDownloadUrl. It runs on whatever thread
                // executes the fetch runnable, not necessarily the main thread.
                ShareUrlCallback shareUrlCallback = new ShareUrlCallback() {
                    @Override
                    public void onSuccess() {
                        reporter.reportShareStart(summary);
                        int type = tryShareWithService(activity, summary);
                        // Result 1 means ShareDownloadSource accepted the share, so the file named
                        // by the download URL is sent directly. Result 2 means the held service
                        // was asked to share or a binding was started, and completion then arrives
                        // through progress events.
                        switch (type) {
                            case 1: {
                                try {
                                    // 直接触发分享
                                    ShareDownloadSource mShareDownloadInfo = ServiceLocator.getService(ShareDownloadSource.class);
                                    String videoUrl = mShareDownloadInfo.getDownloadUrl(mediaId);
                                    sendToWhatsApp(videoUrl);
                                } catch (Exception e) {
                                }
                            }
                            break;
                            case 2:
                                // fall through
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure() {
                        // No download URL could be obtained: the failure is reported, a toast is
                        // shown and the activity is finished.
                        reporter.reportShareFailure(summary, new ShareException(summary.getChannelName(), ShareException.NO_VIDEO_SHARE_DOWNLOAD_URL, "don't have share video download url"));
                        ToastUtils.show(R.string.share_failed, 1);
                        finishActivity(activity);
                    }
                };

                // Without a download URL, one is fetched first using the configured logo name, and
                // the callback above continues the share. Otherwise the share starts at once
                // through the same tryShareWithService switch.
                if (TextUtils.isEmpty(downloadUrl)) {
                    SettingsConfig.ShareDirectGuide videoConfig = ShareConfigHolder.getInstance().videoConfig.get();
                    requestVideoDownloadUrl(summary, videoConfig.share_video_direct_logo_name, shareUrlCallback);
                } else {
                    reporter.reportShareStart(summary);
                    int type = tryShareWithService(activity, summary);
                    switch (type) {
                        case 1: {
                            try {
                                // 直接触发分享
                                ShareDownloadSource mShareDownloadInfo = ServiceLocator.getService(ShareDownloadSource.class);
                                String videoUrl = mShareDownloadInfo.getDownloadUrl(mediaId);
                                sendToWhatsApp(videoUrl);
                            } catch (Exception e) {
                            }
                        }
                        break;
                        case 2:
                            // fall through
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onDismissed() {
                if (!shown) {
                    // 直接取消了
                    summary.setVideoShareMode(2);
                    reporter.reportShareCancel(summary);
                    finishActivity(activity);
                }
            }
        };

        chooserDialog = new ShareChooser.ShareDialogBuilder()
                .setTheme(R.style.share_video_choose_dialog_theme)
                .setActivity(activity)
                .setListener(listener)
                .build();

        // isChooserRequired decides whether the user sees the choice. Otherwise
        // onDownloadRequired is called directly, for a video unless a GIF is shared.
        if (shareParams.isChooserRequired(summary)) {
            chooserDialog.show();
        } else {
            // !isGif passes true for a video, so the dialog uses the video text and false selects
            // the GIF text.
            listener.onDownloadRequired(!isGif);
        }
    }

    @Override
    public void forwardIntent(Intent shareIntent, IShareSummary summary, Activity activity, ShareHandler shareParams, String channel) {
        // Forwards the intent unchanged; summary, activity and channel are not used.
        shareParams.forward(shareIntent);
    }

    @Override
    public void updateEventBusRegistration(int rule_control) {
        // A value of 1 registers the handler once, guarded because EventBus throws when the same
        // subscriber is registered twice. A value of 2 unregisters it, and any other value does
        // nothing.
        if (rule_control == 1) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else if (rule_control == 2) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownLoadUpdateProgressEvent(UpdateDownloadProgressEvent updateDownloadProgressEvent) {
        // Any delivered progress event updates the dialog, whichever download sent it. When
        // progress equals total, for example 100 of 100, the file named by the event's url is sent
        // and downloadFinished is set, so the following dismiss does not report a cancel.
        shareDialog.setProgress(updateDownloadProgressEvent.progress);
        shareDialog.setMax(updateDownloadProgressEvent.total);
        if (updateDownloadProgressEvent.progress == updateDownloadProgressEvent.total) {
            sendToWhatsApp(updateDownloadProgressEvent.url);
            downloadFinished = true;
        }
    }

    protected int tryShareWithService(Activity activity, IShareSummary summary) {
        // If the ShareDownloadSource lookup fails, the URL stays "" and that empty value is passed
        // on below.
        String videoUrl = "";
        try {
            ShareDownloadSource mShareDownloadInfo = ServiceLocator.getService(ShareDownloadSource.class);
            videoUrl = mShareDownloadInfo.getDownloadUrl(mediaId);
        } catch (Exception e) {
            //NOOP
        }
        try {
            ShareDownloadSource mShareDownloadInfo = ServiceLocator.getService(ShareDownloadSource.class);
            // Returns 1 as soon as ShareDownloadSource reports that it handled the share.
            if (mShareDownloadInfo.tryShare(videoUrl, activity)) {
                return 1;
            }
        } catch (Exception e) {
            //Noop
        }
        // videoServiceRef stays null until onServiceConnected. The first attempt binds, and the
        // connection callback continues that share. Later attempts reuse the held reference, and
        // bind again if the held service has been collected.
        if (videoServiceRef == null || videoServiceRef.get() == null) {
            try {
                VideoCommonService service = ServiceLocator.getService(VideoCommonService.class);
                service.bindDownloadService(activity, videoConnection, VideoCommonService.DownloadServiceType.DEFAULT_DOWNLOAD_HELPER);
            } catch (Exception e) {
                StatisticReporter.reportFailure(e);
            }
        } else {
            if (videoServiceRef.get() != null) {
                videoServiceRef.get().shareVideo(videoUrl, downloadUrl, VideoCoreModel.Position.WhatsAppShare, shareParams.sourcePosition);
            }
        }

        // Returns 2 whenever tryShare did not succeed, whether the held service was asked to share
        // or a binding was requested.
        return 2;
    }

    /**
     * 没有下载链接时，尝试去请求一下
     */
    protected void requestVideoDownloadUrl(IShareSummary summary, final String shareDirectVideoName, final ShareUrlCallback shareUrlCallback) {
        // A null logo name fails at once on the caller's thread, with no request made.
        if (shareDirectVideoName == null) {
            shareUrlCallback.onFailure();
            return;
        }

        Runnable requestVideoDownloadUrlRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Writes straight into the downloadUrl field. If the call throws, the field
                    // keeps its earlier empty value and onFailure runs.
                    downloadUrl = ServiceLocator.requireService(NetworkClient.class)
                            .getDownloadUrl(summary.getVideoUrl(), shareDirectVideoName, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(downloadUrl)) {
                    shareUrlCallback.onFailure();
                } else {
                    shareUrlCallback.onSuccess();
                }
            }
        };
        // Runs the fetch runnable through ThreadTask under the name get_share_video_download_url.
        ThreadTask requestVideoDownloadUrlTask = new ThreadTask(requestVideoDownloadUrlRunnable, "get_share_video_download_url", true);
        requestVideoDownloadUrlTask.execute();
    }

    /**
     * Binding callback for tryShareWithService. It stores the service weakly and continues the
     * pending share with the media's download URL, the downloadUrl field and the current handler's
     * source position.
     */
    private ServiceConnection videoConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            videoServiceRef = new WeakReference<>(((VideoServiceBinder) service).getService());
            String videoUrl = null;
            try {
                ShareDownloadSource shareDownloadSource = ServiceLocator.getService(ShareDownloadSource.class);
                videoUrl = shareDownloadSource.getDownloadUrl(mediaId);
            } catch (Exception e) {
            }
            if (videoServiceRef.get() != null) {
                videoServiceRef.get().shareVideo(videoUrl, downloadUrl, VideoCoreModel.Position.WhatsAppShare, shareParams.sourcePosition);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    void finishActivity(Activity activity) {
        // Finishes the activity only when one was given; a null activity is ignored.
        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * 发送给whatsapp
     */
    protected void sendToWhatsApp(String filename) {
        File directory = SocialFileHelper.getShareDirectory(ArticleApplication.getInstance(), true);
        File file = new File(directory, filename);
        Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
        whatsAppIntent.setType("video/*");
        whatsAppIntent.setPackage("com.whatsapp");
        Uri uri = AppFileProvider.Companion.getUriForFile(ArticleApplication.getInstance(), file);
        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, shareParams.shareText);
        whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareParams.startForResult(whatsAppIntent, 1);
    }

    @Override
    public boolean isShareBlocked(IShareSummary summary) {
        // Never blocks a share.
        return false;
    }

    @Override
    public void onShareStarted(Intent shareIntent, IShareSummary summary, Activity activity, ShareReporter reporter, ShareCallback shareCallback, ShareHandler shareParams, String channel) {
    }

    @Override
    public void onShareResult(String channel) {
    }
}
