/*
 * Holds the state of one share as a mutable set of fields that handlers read and overwrite through
 * plain getters and setters, with a few derived answers (content type with fallback, channel name,
 * video and ad checks) computed on demand. Thirty-three fields come in through the constructor and
 * are the only ones carried across a Parcel, written and read back in one fixed order. The rest
 * are set later through setters and start at their defaults. shareBackEnabled starts true on both
 * construction paths. The extra event parameters live in an insertion-ordered map that callers
 * fill directly through its getter.
 */
package com.ss.android.share;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.application.article.share.ShareChannelNames;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything one share needs: what is shared (title, url, image, video, text), to which channel,
 * from where, and the share's event fields. The share handlers read it and fill in the text, url
 * and mode they end up sending; subclasses (article, profile, topic summaries) fill it from their
 * item.
 */
public class IShareSummary implements Parcelable {
    /** The image url of a summary that has no image to share. */
    public static final String NO_IMAGE_URL = "NO_IMAGE_URL";

    /**
     * Channel through extraText (thirty-three fields) mirror the constructor's parameters one to
     * one and are the only state written to a Parcel. Any of them added, removed or moved has to
     * change in the constructor, writeToParcel and the Parcel constructor together, or every later
     * value is read into the wrong field.
     */
    private int channel;
    private String pageName;
    private String contentId;
    private String title;
    private String url;
    private String imageUrl;
    private String authorName;
    private String description;
    private String shareText;
    private String destination;
    /**
     * hasVideo ORs this with videoFile, so either flag alone makes the summary count as carrying a
     * video. For example, video false and videoFile true still gives true.
     */
    private boolean video;
    private boolean videoFile;
    private boolean localImage;
    private boolean downloadVideo;
    private boolean verified;
    private String cid;
    private String contentType;
    private String materialImageUrl;
    private String likelyImageUrl;
    /**
     * Kept as a raw int: the setters and the Parcel constructor take any value without checking it
     * against the modes the getter documents.
     */
    private int shareMode;
    private boolean favorite;
    private String shareImageUrl;
    private String shareTrace;
    private int sharePosition;
    private String linkUrl;
    private int needDownload;
    /**
     * The only field written as a Parcelable rather than as a primitive or string; it may be null.
     */
    private Uri apkUri;
    private String shareContent;
    /**
     * groupId and itemId are 64-bit and travel through the parcel as longs, so large ids are not
     * truncated; toString prints both.
     */
    private long groupId;
    private long itemId;
    private String shareUrl;
    private int shareType;
    private String extraText;
    /**
     * From shareView down, fields are set only through setters and begin at Java defaults (null,
     * false or 0), apart from shareBackEnabled. None of them is parcelled, so a summary rebuilt
     * from a Parcel has them back at those defaults.
     */
    private String shareView;
    private boolean outShare;
    private String systemShareChannel;
    private String eventName;
    private int trackType;
    private String shareStyle;
    private Uri mediaUri;
    private boolean fakeGroupRealShare;
    private String videoUrl;
    private String mediaName;
    private List<String> imageInfoList;
    private boolean wApkShare;
    private boolean skipPreview;
    private boolean link;
    private boolean cancelledByStatusDialog;
    private int shareSource;
    /**
     * isAd treats only a positive id as an ad: the default 0, or any negative value, reads as not
     * an ad.
     */
    private long adId;
    /**
     * Not a constructor argument: both constructors force it to true, so a summary that had it
     * switched off comes back with it on after a Parcel round trip.
     */
    private boolean shareBackEnabled;
    private int videoShareMode;
    /**
     * Typed Object, so the summary holds whatever the caller passes and readers must cast it back
     * themselves.
     */
    private Object statEvent;
    private boolean shareImageStyle;
    private String imageMimeType;
    private boolean specialWrapType;
    private String sourceName;
    private boolean sharedBack;
    private String shareUrlPrefix;
    private boolean shareGuide;
    /**
     * Held by reference and never parcelled; handlers that add to the returned object change the
     * one stored here.
     */
    private JSONObject shareEventJson;
    private boolean imageShare;
    private boolean imageCheck;
    private String gifUri;
    private boolean gifShare;
    /**
     * Read directly by getArticleClass, and as the fallback of getContentType whenever contentType
     * is null.
     */
    private String articleClass;
    /**
     * Final and created with the summary, so getExtraParams never returns null. A LinkedHashMap
     * keeps keys in the order callers put them, and a repeated key replaces the earlier value in
     * place. The map is not written to a Parcel.
     */
    private final Map<String, Object> extraParams = new LinkedHashMap<>();

    /**
     * Takes the parcelled fields in exactly the order writeToParcel writes them. Every other field
     * except shareBackEnabled stays at its default.
     */
    public IShareSummary(
            int channel,
            String pageName,
            String contentId,
            String title,
            String url,
            String imageUrl,
            String authorName,
            String description,
            String shareText,
            String destination,
            boolean video,
            boolean videoFile,
            boolean localImage,
            boolean downloadVideo,
            boolean verified,
            String cid,
            String contentType,
            String materialImageUrl,
            String likelyImageUrl,
            int shareMode,
            boolean favorite,
            String shareImageUrl,
            String shareTrace,
            int sharePosition,
            String linkUrl,
            int needDownload,
            Uri apkUri,
            String shareContent,
            long groupId,
            long itemId,
            String shareUrl,
            int shareType,
            String extraText) {
        // Plain assignments with no checks: null strings, negative ids and out-of-range ints are
        // all stored as given.
        this.channel = channel;
        this.pageName = pageName;
        this.contentId = contentId;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.authorName = authorName;
        this.description = description;
        this.shareText = shareText;
        this.destination = destination;
        this.video = video;
        this.videoFile = videoFile;
        this.localImage = localImage;
        this.downloadVideo = downloadVideo;
        this.verified = verified;
        this.cid = cid;
        this.contentType = contentType;
        this.materialImageUrl = materialImageUrl;
        this.likelyImageUrl = likelyImageUrl;
        this.shareMode = shareMode;
        this.favorite = favorite;
        this.shareImageUrl = shareImageUrl;
        this.shareTrace = shareTrace;
        this.sharePosition = sharePosition;
        this.linkUrl = linkUrl;
        this.needDownload = needDownload;
        this.apkUri = apkUri;
        this.shareContent = shareContent;
        this.groupId = groupId;
        this.itemId = itemId;
        this.shareUrl = shareUrl;
        this.shareType = shareType;
        this.extraText = extraText;
        // Set here rather than taken as an argument, matching the Parcel constructor, so every new
        // summary starts with share-back enabled until setShareBackEnabled(false) is called.
        this.shareBackEnabled = true;
    }

    /** The channel (share app) id; see ShareChannelNames. */
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        // getShareChannel and getChannelName both read this field, so changing the channel here
        // changes what they report too.
        this.channel = channel;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The image to share; "NO_IMAGE_URL" when there is none. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean hasVideoFile() {
        return videoFile;
    }

    public void setVideoFile(boolean videoFile) {
        // Setting either this or setVideo to true is enough for hasVideo to return true.
        this.videoFile = videoFile;
    }

    public boolean hasLocalImage() {
        return localImage;
    }

    public void setLocalImage(boolean localImage) {
        this.localImage = localImage;
    }

    public boolean isDownloadVideo() {
        return downloadVideo;
    }

    public void setDownloadVideo(boolean downloadVideo) {
        this.downloadVideo = downloadVideo;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /** The kind of content shared ("video", "gallery", "hashtag", ...): an article's share gives its article class. */
    public String getContentType() {
        // Any non-null contentType wins; only null falls through to articleClass, which may itself
        // be null. For example, contentType null and articleClass "gallery" returns "gallery",
        // while contentType "video" returns "video" whatever articleClass holds.
        return contentType != null ? contentType : articleClass;
    }

    public void setContentType(String contentType) {
        // Passing null here makes getContentType return articleClass again.
        this.contentType = contentType;
    }

    public String getMaterialImageUrl() {
        return materialImageUrl;
    }

    public void setMaterialImageUrl(String materialImageUrl) {
        this.materialImageUrl = materialImageUrl;
    }

    public String getLikelyImageUrl() {
        return likelyImageUrl;
    }

    public void setLikelyImageUrl(String likelyImageUrl) {
        this.likelyImageUrl = likelyImageUrl;
    }

    /** 0 shares the image with the text, 1 the text only. */
    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareTrace() {
        return shareTrace;
    }

    public void setShareTrace(String shareTrace) {
        this.shareTrace = shareTrace;
    }

    public int getSharePosition() {
        return sharePosition;
    }

    public void setSharePosition(int sharePosition) {
        this.sharePosition = sharePosition;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /** 1 when the media must be downloaded before it can be shared. */
    public int getNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(int needDownload) {
        this.needDownload = needDownload;
    }

    public Uri getApkUri() {
        return apkUri;
    }

    public void setApkUri(Uri apkUri) {
        this.apkUri = apkUri;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /** What is shared: 0 an article, 1 a profile, 2 the app's apk, 5 a file, 9 text with a link, ... */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getShareView() {
        return shareView;
    }

    public void setShareView(String shareView) {
        this.shareView = shareView;
    }

    public boolean isOutShare() {
        return outShare;
    }

    public void setOutShare(boolean outShare) {
        this.outShare = outShare;
    }

    public String getSystemShareChannel() {
        return systemShareChannel;
    }

    public void setSystemShareChannel(String systemShareChannel) {
        this.systemShareChannel = systemShareChannel;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public String getShareStyle() {
        return shareStyle;
    }

    public void setShareStyle(String shareStyle) {
        this.shareStyle = shareStyle;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public boolean isFakeGroupRealShare() {
        return fakeGroupRealShare;
    }

    public void setFakeGroupRealShare(boolean fakeGroupRealShare) {
        this.fakeGroupRealShare = fakeGroupRealShare;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public List<String> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<String> imageInfoList) {
        // Stores the list passed in, not a copy, so later changes the caller makes to that list
        // show through getImageInfoList.
        this.imageInfoList = imageInfoList;
    }

    public boolean isWApkShare() {
        return wApkShare;
    }

    public void setWApkShare(boolean wApkShare) {
        this.wApkShare = wApkShare;
    }

    public boolean isSkipPreview() {
        return skipPreview;
    }

    public void setSkipPreview(boolean skipPreview) {
        this.skipPreview = skipPreview;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public boolean isCancelledByStatusDialog() {
        return cancelledByStatusDialog;
    }

    public void setCancelledByStatusDialog(boolean cancelledByStatusDialog) {
        this.cancelledByStatusDialog = cancelledByStatusDialog;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        // Values of zero or below make isAd return false.
        this.adId = adId;
    }

    public boolean isShareBackEnabled() {
        return shareBackEnabled;
    }

    public void setShareBackEnabled(boolean shareBackEnabled) {
        this.shareBackEnabled = shareBackEnabled;
    }

    public int getVideoShareMode() {
        return videoShareMode;
    }

    public void setVideoShareMode(int videoShareMode) {
        this.videoShareMode = videoShareMode;
    }

    public Object getStatEvent() {
        return statEvent;
    }

    public void setStatEvent(Object statEvent) {
        this.statEvent = statEvent;
    }

    public boolean isShareImageStyle() {
        return shareImageStyle;
    }

    public void setShareImageStyle(boolean shareImageStyle) {
        this.shareImageStyle = shareImageStyle;
    }

    public String getImageMimeType() {
        return imageMimeType;
    }

    public void setImageMimeType(String imageMimeType) {
        this.imageMimeType = imageMimeType;
    }

    public boolean isSpecialWrapType() {
        return specialWrapType;
    }

    public void setSpecialWrapType(boolean specialWrapType) {
        this.specialWrapType = specialWrapType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public boolean isSharedBack() {
        return sharedBack;
    }

    public void setSharedBack(boolean sharedBack) {
        this.sharedBack = sharedBack;
    }

    public String getShareUrlPrefix() {
        return shareUrlPrefix;
    }

    public void setShareUrlPrefix(String shareUrlPrefix) {
        this.shareUrlPrefix = shareUrlPrefix;
    }

    public boolean isShareGuide() {
        return shareGuide;
    }

    public void setShareGuide(boolean shareGuide) {
        this.shareGuide = shareGuide;
    }

    public JSONObject getShareEventJson() {
        return shareEventJson;
    }

    public void setShareEventJson(JSONObject shareEventJson) {
        this.shareEventJson = shareEventJson;
    }

    public boolean isImageShare() {
        return imageShare;
    }

    public void setImageShare(boolean imageShare) {
        this.imageShare = imageShare;
    }

    public boolean isImageCheck() {
        return imageCheck;
    }

    public void setImageCheck(boolean imageCheck) {
        this.imageCheck = imageCheck;
    }

    public String getGifUri() {
        return gifUri;
    }

    public void setGifUri(String gifUri) {
        this.gifUri = gifUri;
    }

    public boolean isGifShare() {
        return gifShare;
    }

    public void setGifShare(boolean gifShare) {
        this.gifShare = gifShare;
    }

    public String getArticleClass() {
        return articleClass;
    }

    public void setArticleClass(String articleClass) {
        // Only visible through getContentType while contentType is null.
        this.articleClass = articleClass;
    }

    /** The channel id; the same as {@link #getChannel()}. */
    public int getShareChannel() {
        // Reads the same field as getChannel, so the two never differ.
        return channel;
    }

    /** The channel's name, as events and reports name it. */
    @NonNull
    public String getChannelName() {
        // Looks the name up from the numeric channel on each call, so it follows any later
        // setChannel.
        return ShareChannelNames.getChannelName(channel);
    }

    /** Whether a video goes with the share: the item is a video, or a video file is at hand. */
    public boolean hasVideo() {
        // True when at least one of the two flags is set; both false is the only case that gives
        // false.
        return video || videoFile;
    }

    /** Whether the share is for an ad (ad shares are not reported as item shares). */
    public boolean isAd() {
        // Strictly greater than zero: adId 0, the default, gives false, and adId 12 gives true.
        return adId > 0;
    }

    /** Extra event parameters; callers add to this map. */
    @NonNull
    public Map<String, Object> getExtraParams() {
        // Returns the live map itself, so puts by one caller are seen by every later reader of
        // this summary.
        return extraParams;
    }

    /** Reads what {@link #writeToParcel} wrote: the constructor's fields, in their order. */
    protected IShareSummary(Parcel in) {
        // Each read must match the type and position of the write in writeToParcel. Reading a
        // boolean as readInt() == 1 turns the 1 or 0 written there back into true or false.
        this.channel = in.readInt();
        this.pageName = in.readString();
        this.contentId = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.authorName = in.readString();
        this.description = in.readString();
        this.shareText = in.readString();
        this.destination = in.readString();
        this.video = in.readInt() == 1;
        this.videoFile = in.readInt() == 1;
        this.localImage = in.readInt() == 1;
        this.downloadVideo = in.readInt() == 1;
        this.verified = in.readInt() == 1;
        this.cid = in.readString();
        this.contentType = in.readString();
        this.materialImageUrl = in.readString();
        this.likelyImageUrl = in.readString();
        this.shareMode = in.readInt();
        this.favorite = in.readInt() == 1;
        this.shareImageUrl = in.readString();
        this.shareTrace = in.readString();
        this.sharePosition = in.readInt();
        this.linkUrl = in.readString();
        this.needDownload = in.readInt();
        // Uri's class loader is passed so the framework can re-create the Uri that writeParcelable
        // stored, including a null written for a missing apkUri.
        this.apkUri = in.readParcelable(Uri.class.getClassLoader());
        this.shareContent = in.readString();
        this.groupId = in.readLong();
        this.itemId = in.readLong();
        this.shareUrl = in.readString();
        this.shareType = in.readInt();
        this.extraText = in.readString();
        // Setter-only fields are not in the parcel. This line restores the same true that the
        // public constructor sets, while the other setter-only fields stay at their defaults.
        this.shareBackEnabled = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the thirty-three constructor fields in constructor order. Fields set only through
        // setters, the extra parameters map included, are left out and do not survive the round
        // trip.
        dest.writeInt(channel);
        dest.writeString(pageName);
        dest.writeString(contentId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(authorName);
        dest.writeString(description);
        dest.writeString(shareText);
        dest.writeString(destination);
        // Booleans go out as 1 or 0 ints, which the Parcel constructor compares against 1.
        dest.writeInt(video ? 1 : 0);
        dest.writeInt(videoFile ? 1 : 0);
        dest.writeInt(localImage ? 1 : 0);
        dest.writeInt(downloadVideo ? 1 : 0);
        dest.writeInt(verified ? 1 : 0);
        dest.writeString(cid);
        dest.writeString(contentType);
        dest.writeString(materialImageUrl);
        dest.writeString(likelyImageUrl);
        dest.writeInt(shareMode);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeString(shareImageUrl);
        dest.writeString(shareTrace);
        dest.writeInt(sharePosition);
        dest.writeString(linkUrl);
        dest.writeInt(needDownload);
        // Writes the Uri with its class name so the reader can rebuild it; flags are passed
        // through unchanged.
        dest.writeParcelable(apkUri, flags);
        dest.writeString(shareContent);
        dest.writeLong(groupId);
        dest.writeLong(itemId);
        dest.writeString(shareUrl);
        dest.writeInt(shareType);
        // extraText is the last value written and must stay the last one read in the Parcel
        // constructor.
        dest.writeString(extraText);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors; the fields written are ints, longs,
        // strings and a Uri.
        return 0;
    }

    @Override
    public String toString() {
        // Prints only channel, shareType, title, url, groupId and itemId, prefixed by the runtime
        // class's simple name, so a subclass shows under its own name.
        return getClass().getSimpleName() + "(channel=" + channel + ", shareType=" + shareType + ", title=" + title
                + ", url=" + url + ", groupId=" + groupId + ", itemId=" + itemId + ")";
    }
}
