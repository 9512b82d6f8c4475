package com.ss.android.application.article.article;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.buzz.RichSpan;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.framework.image.GalleryImage;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.utils.GsonProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An article of the feeds: a news article, a video, a gallery or a user's (KOL) post, with its
 * texts, images, counts, the reader's actions on it and, for reposts, the reposted article.
 * {@link #parseJson} reads it from the feed's JSON.
 */
public class Article extends SpipeItem {

    private static final String TAG = "Article";

    /** State 2: the article's content (video, gallery images) is already on the device. */
    public static final int STATE_CONTENT_READY = 2;

    /** Download and save states: 0 none, 1 running, 2 done. */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;

    /** Article changes: a type of 1 means the fields changed. */
    public static final int CHANGE_FIELDS = 1;

    private static final List<ArticleListener> LISTENERS = new CopyOnWriteArrayList<>();

    // texts and links
    public String mTitle;
    /** The article's video ("video"): its ids, urls and size; null for an article without one. */
    public com.ss.android.application.article.video.VideoModel2 mVideo;

    /** The tag shown beside the article's source (its "display_tag" JSON), with the check-fact label. */
    public DisplayTag displayTag;

    /** The user-guide bubble the article's card shows; cleared once the card hides it. */
    public com.ss.android.uilib.feed.guide.UserGuideFloatingView.GuideOption mGuideOption;
    /** The bubble that points the user at editing their own post; shown once, then cleared. */
    public com.ss.android.uilib.feed.guide.UserGuideFloatingView.GuideOption mEditGuideOption;
    /** The hashtag the post is shown for (hashtag_info): its header then shows the hashtag, not the author. */
    public com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail hashtagInfo;
    /** Where the post was written (location_info). */
    public com.ss.android.buzz.LocationInfo locationInfo;
    /** The card keeps its follow button after the author is followed (keep_follow_button). */
    public boolean mKeepFollowButton;
    public String mRichTitle;
    public String mContent;
    public String mRichContentStr;
    public RichSpan mRichSpan;
    public String mUgcDescription;
    public String mSource;
    public String mUrl;
    public String mArticleUrl;
    public String mDisplayUrl;
    public String mOpenUrl;
    public String mShareUrl;
    public String mShareImageUrls;
    public String mDetailLoadUrlSilencedUrl;
    public String mDistance;
    public String mArticleClass;
    public String mArticleSubClass;
    /** Whether saved images get the app's watermark. */
    public boolean enableWatermark;
    public String mCouponPropsStr;
    public String mEventPropsStr;
    public String mGodCommentStr;
    /** The hot comments shown under the item in the feed, read from {@code god_comments}. */
    public List<com.ss.android.application.article.comment.GodComment> mGodCommentList;
    /** The keys of the action buttons that the card shows ("digg", "comment", "share", "whatsapp", "download", ...). */
    public List<String> bottomActions;
    public JSONArray mArticleTransCodeRules;
    /** The article's JSON as it came. */
    public String mJson;

    // author
    public String mAuthorId;
    public String mAuthorName;
    public ImageInfo mAuthorAvatar;
    public long mMediaId;
    public SubscribeItem mSubscribeItem;
    /** 1 when the reader follows the author. */
    public int mUserSubscription;

    // styles
    public int mListStyle;
    public int mFavorListStyle = -1;
    public int mDetailType;
    public int mWrapType;
    public int mLatestVersion;
    public int mRepostLevel;

    /** The kind of client post the article is ("client_type"); 47 to 56 are posts made in the app. */
    public int clientType;
    public long mToRepostTopicId;
    public boolean mEnablePostPathAd;

    // times
    public long mPublishTime;
    public long mModifyTime;
    public long mDisplayTime;
    public long mBehotTime;

    // counts
    public int mCommentCount;
    public int mDiggCount;
    public int mBuryCount;
    public int mRepinCount;
    public int mShareCount;

    /** What a share of this article through the share SDK is about (article, profile, topic). */
    public com.bytedance.i18n.business.share.service.LunaShareType lunaShareType;
    public int mShareWhatsAppCount;
    public int mRepostCount;
    public long mViewCount;
    public long mReadCount;

    // the reader's actions
    public boolean mUserDigg;
    public boolean mUserBury;
    public boolean mUserRepin;
    public boolean mUserDislike;
    public long mUserRepinTime;

    // posts
    public int mHasRepost;
    public int mRepostDeleted;
    public int mFeaturedStatus;
    public int mStickStatus;
    public int mMyPostPinStatus;
    public Article mRepostArticle;

    /** The forum (topic) a post reposts; set when the post's body is made for it. */
    public com.ss.android.application.article.opinion.ugc.OpinionForumBean mRepostForum;

    /** Set when the list holds the article because its group id was put in (a pushed or linked item). */
    public boolean isInsertedGid;

    /** The author's verification, from "user_auth_info". */
    public com.ss.android.coremodel.AuthorVerifyInfo authorVerifyInfo;

    /** The market post's props (sub category and prices), from "micro_blog_props". */
    public MicroBlogProps mMicroBlogPropsObj;

    // images
    public ImageInfo mLargeImage;
    public ImageInfo mMiddleImage;
    public String mLargeImageJson;
    public String mMiddleImageJson;
    public List<ImageInfo> mImageInfoList;
    /** The previews of the links the post shares, null when it names none. */
    public List<UrlPreviewModel> mUrlPreviewModelList;
    /** The official hashtags of the post, shown under its card (at most two are shown). */
    public List<com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail> babeOfficialForumList;
    public List<GalleryImage> mGallery;
    /** The images of the article as its detail page loaded them; null until then. */
    public ArticleDetail mArticleDetail;

    /** The kind of source the item comes from (the server's source_type: 0 plain, 6 video, ...). */
    public int mSourceType;

    // statistics
    public String mImprId;
    public String mLogPb;

    // the reader's own posts (my posts)
    /** The review state of a post: 10 published, 102 withdrawn. */
    public int articleStatus;
    public String articleStatusText;
    /** Why a post was withdrawn, shown to its author. */
    public String confirmReason;
    public String reasonType;
    /** A video post of a publisher, and whether its video can play yet. */
    public boolean isPgc;
    public boolean isPgcCanPlay;
    /** A post that is still being uploaded from this device. */
    public boolean isLocalPgc;
    /** The upload of a local post, while it goes on. */
    public com.ss.android.article.ugc.upload.UgcUploadTask ugcUploadTask;
    /** The server does not let the post be edited. */
    public boolean disableUgcEdit;
    /** 2 while an edit of the post is still being processed. */
    public int initialStatus;
    /** 1 or 2 while the post is shown on a card, which keeps it from being pinned. */
    public int heloCardStatus;

    // share
    /** What a share of the article hands on: the feed item, or its ad model for an ad article. */
    public Object shareModel;
    /** Whether the share is of an ordinary or an ad article. */
    public com.ss.android.application.article.share.refactor.article.ShareType shareType;
    /** The share channel that the page offered the article for, if any. */
    public com.ss.android.share.ShareInfo shareInfo;
    /** The article carries a song (its video's music). */
    public boolean hasSong;
    /** The author's intro line, shown on a shared profile card. */
    public String mAuthorBriefIntro;
    /** Whether shared links open the app (app links) rather than the web page. */
    public boolean mUseAppLink;
    /** The search that brought the article, kept on its share links. */
    public String mSearchId;
    /** A profile's counts and card art, for the profile cells (wrap type 1). */
    public long followCount;
    public long flowerCount;
    public String backgroundUrl;
    public String pendantUrl;
    /** The challenge (song) that a UGC challenge cell (wrap type 4) shares. */
    public com.ss.android.application.ugc.share.ShareUgcChallengeInner mShareUgcChallengeInner =
            new com.ss.android.application.ugc.share.ShareUgcChallengeInner();
    /** The WhatsApp contact that a share goes to directly, when the server names one. */
    public String whatsAppShareToContactPhone;
    public String shareUrlPrefix;
    public boolean isShareGuide;
    public boolean isShowShareWithImage;
    /** The mime type and local uri of the image or gif that is shown, for shares with the image. */
    public String mCurrentImageMimeType;
    public String mCurrentGifUri;
    public boolean mIsGalleryGif;
    /** The ad that the article is, 0 when it is none. */
    public long mAdId;

    public boolean mContentLoaded;
    public boolean mDeleted;
    public boolean mCommentBanned;

    private int mState;
    private int mDownloadStatus;
    private int mSaveStatus;
    private int mImageSaveStatus;

    public Article() {
    }

    public Article(long groupId, long itemId, int aggrType) {
        super(groupId, itemId, aggrType);
    }

    /** An article that only names a group and an item, such as one to edit. */
    public static Article fromIds(long groupId, long itemId) {
        return new Article(groupId, itemId, 0);
    }

    /** The key of an article in the app's stores: "groupId-itemId". */
    public static String buildKey(long groupId, long itemId) {
        return groupId + "-" + itemId;
    }

    public String getItemKey() {
        return buildKey(mGroupId, mItemId);
    }

    public String itemKey() {
        return getItemKey();
    }

    /** The impression id of the feed response that brought the article. */
    public String getImprId() {
        return mImprId;
    }

    public long getMediaId() {
        return mMediaId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public long getItemId() {
        return mItemId;
    }

    /** The group that an opinion item is filed under, by which the server looks the item up with its item id. */
    public long getVerdictId() {
        return mGroupId;
    }

    /** The key under which a page keeps the list that this article was opened from ("groupId-itemId"). */
    public String getListDataKey() {
        return getItemKey();
    }

    /** The group id that a share of the article refers to. */
    public long getShareGroupId() {
        return mGroupId;
    }

    /** The article's own group and item, as an edit of the post names them. */
    public long getRealGroupId() {
        return mGroupId;
    }

    public long getRealItemId() {
        return mItemId;
    }

    public long groupIdForEvent() {
        return mGroupId;
    }

    public long itemIdForEvent() {
        return mItemId;
    }

    /** An article made from a shared link: its url, title and text. */
    public static Article create(String url, String title, String text, boolean useAppLink) {
        Article article = new Article();
        article.mArticleUrl = url;
        article.mShareUrl = url;
        article.mTitle = title;
        article.mContent = text;
        article.mUseAppLink = useAppLink;
        return article;
    }

    public static Article create(String url, String title, boolean useAppLink) {
        return create(url, title, null, useAppLink);
    }

    public int getSourceType() {
        return mSourceType;
    }

    /** The media that the item shows: its images, null when it has none. */
    public List<ImageInfo> getMediaList() {
        return mImageInfoList;
    }

    /** An article opened by a route: its group, source, item, title and url. */
    public static Article create(Long groupId, String source, Long itemId, String title, String url) {
        Article article = new Article(groupId != null ? groupId : 0L, itemId != null ? itemId : 0L, 0);
        article.mSource = source;
        article.mTitle = title;
        article.mArticleUrl = url;
        return article;
    }

    public static Article createDefault(String url, String title, boolean useAppLink) {
        return create(url, title, null, useAppLink);
    }

    public static Article createForShare(String url, String title, String text, boolean useAppLink) {
        return create(url, title, text, useAppLink);
    }

    public static void addListener(ArticleListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(ArticleListener listener) {
        LISTENERS.remove(listener);
    }

    /** Tells the available listeners that the article's fields changed. */
    public static void notifyChanged(Article article) {
        if (article == null) {
            return;
        }
        for (ArticleListener listener : LISTENERS) {
            if (listener.isAvailable()) {
                listener.onArticleChanged(CHANGE_FIELDS, article);
            }
        }
    }

    /** The key of the article's video (see VideoModel2.getKey), or null without a video. */
    public String getVideoKey() {
        return mVideo != null ? mVideo.getKey() : null;
    }

    /** The three text fields ("list_fields") that the feed's list shows with the article. */
    public static class ListFields {
        public final String primary;
        public final String secondary;
        public final String tertiary;

        public ListFields(String primary, String secondary, String tertiary) {
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
        }
    }

    public ListFields mListFields;

    public void setHasSong(boolean hasSong) {
        this.hasSong = hasSong;
    }

    /** Reads the article from a feed item's JSON, as offered for the share channel shareInfo. */
    public void bindJson(Context context, JSONObject json, Object parseConfig, com.ss.android.share.ShareInfo shareInfo) {
        parseJson(context, json, parseConfig);
        this.shareInfo = shareInfo;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public int getState() {
        return mState;
    }

    /** Re-reads the flags that the content fields imply, after they were copied in. */
    public void refreshContentFlags() {
        mContentLoaded = mContentLoaded && !TextUtils.isEmpty(mContent);
    }

    /** A web article is shown by loading its URL, not from its content. */
    public boolean isWebType() {
        return !TextUtils.isEmpty(mArticleUrl) && mDetailType == 0;
    }

    public boolean hasWebContentCached() {
        return mContentLoaded;
    }

    /** The topics of the article. */
    public List<com.ss.android.application.app.topic.model.TopicItem> mTopicList;
    /** Opens in the app's web page instead of the detail page (open_in_webview). */
    public boolean mOpenInWebView;
    /** The server marked the article as an AMP page (is_amp). */
    public boolean mIsAmp;
    /** 1 when the card must not animate into the detail page, 2 when it always may. */
    public int mSharedTransition;
    /** The ids of the post that this article stands for while its upload is not finished. */
    public long mPendingGroupId;
    public long mPendingItemId;

    public int getUserSubscription() {
        return mUserSubscription;
    }

    /** The author's subscribe item. */
    public SubscribeItem getSubscribeItem() {
        return mSubscribeItem;
    }

    /** Whether the user follows the author: 1 yes, 0 no. */
    public void setSubscribeStatus(int status) {
        mUserSubscription = status;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public long getAdId() {
        return mAdId;
    }

    public String getVideoId() {
        return mVideo != null ? mVideo.id : null;
    }

    public long getPendingGroupId() {
        return mPendingGroupId;
    }

    public long getPendingItemId() {
        return mPendingItemId;
    }

    public boolean isOpenInWebView() {
        return mOpenInWebView && !TextUtils.isEmpty(mArticleUrl);
    }

    public boolean isAmpArticle() {
        return mIsAmp;
    }

    public boolean isWebArticle() {
        return isWebType();
    }

    /** A video played on its own web page (a leeched video). */
    public boolean isWebVideo() {
        return mVideo != null && (mVideo.isLeech() || mVideo.isYoutubeLeech());
    }

    public boolean isRepostArticle() {
        return mRepostArticle != null;
    }

    public boolean isRepostVideo() {
        return mRepostArticle != null && mRepostArticle.isVideo();
    }

    /** A video of the Dailymotion player. */
    public boolean isVduraVideo() {
        return mVideo != null && mVideo.isDailymotion();
    }

    /** No video file of the app's servers to share (a third party's video, or none). */
    public boolean isExcludedFromVideoShare() {
        return mVideo == null || !mVideo.isHostedVideo();
    }

    /** A user post with a video. */
    public boolean isVideoPost() {
        return ArticleExtensionsKt.isUgcArticle(this) && mVideo != null && !mVideo.isGifType();
    }

    /** A user post with a GIF. */
    public boolean isGifPost() {
        return ArticleExtensionsKt.isUgcArticle(this) && mVideo != null && mVideo.isGifType();
    }

    public boolean blocksSharedTransition() {
        return mSharedTransition == 1;
    }

    public boolean allowsSharedTransition() {
        return mSharedTransition == 2;
    }

    /** The name that the card's image and the detail page's image share in the animation between them. */
    public String getTransitionName() {
        return mGroupId > 0 ? "article_" + mGroupId : null;
    }

    /** Takes the user's state and the counts from [other], the same article read again. */
    public void updateFrom(Article other) {
        if (other == null || other == this) {
            return;
        }
        mUserSubscription = other.mUserSubscription;
        mCommentCount = other.mCommentCount;
        mRepostCount = other.mRepostCount;
        mUserDigg = other.mUserDigg;
        mUserBury = other.mUserBury;
        mDiggCount = other.mDiggCount;
        mBuryCount = other.mBuryCount;
        setDeleted(other.isDeleted());
    }

    public boolean isVideo() {
        return "video".equalsIgnoreCase(mArticleClass);
    }

    public boolean hasVideo() {
        return isVideo() || (mRepostArticle != null && mRepostArticle.isVideo());
    }

    /** Whether the article is a live stream (its article class is "live"). */
    public boolean isLive() {
        return "live".equalsIgnoreCase(mArticleClass);
    }

    /** The key the video of the article is preloaded and saved under: its video key. */
    public String getVideoPreloadKey() {
        return getVideoKey();
    }

    public boolean isGallery() {
        return "gallery".equalsIgnoreCase(mArticleClass);
    }

    public boolean isImage() {
        return "image".equalsIgnoreCase(mArticleClass)
                || (mImageInfoList != null && !mImageInfoList.isEmpty() && !isVideo() && !isGallery());
    }

    public boolean isDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    /** Reads the article from an article-info response's data; the data saver flag is the parse config. */
    public void fillFrom(Context context, JSONObject json, boolean dataSaverOn) {
        parseJson(context, json, dataSaverOn);
    }

    public boolean isCommentBanned() {
        return mCommentBanned;
    }

    public void setDownloadStatus(int status) {
        this.mDownloadStatus = status;
    }

    public boolean isDownloading() {
        return mDownloadStatus == STATUS_RUNNING;
    }

    public boolean isDownloaded() {
        return mDownloadStatus == STATUS_DONE;
    }

    public boolean isVideoDownloaded() {
        return isDownloaded();
    }

    /** A still image post: neither a video nor a gallery. */
    public boolean isPlainImage() {
        return !isVideo() && !isGallery();
    }

    /** The key the photo viewer opens the article's images under: its main image URL. */
    public String previewData() {
        return getImageUrl();
    }

    public void setSaveStatus(int status) {
        this.mSaveStatus = status;
    }

    public void setImageSaveStatus(int status) {
        this.mImageSaveStatus = status;
    }

    public boolean isImagesDownloaded() {
        return mImageSaveStatus >= STATUS_RUNNING;
    }

    public boolean isImagesSaved() {
        return mImageSaveStatus == STATUS_DONE;
    }

    /** The URL of the article's main image: the large image, else the first image, else the middle one. */
    public String getImageUrl() {
        if (mLargeImage != null && !TextUtils.isEmpty(mLargeImage.mImageInfoUrl)) {
            return mLargeImage.mImageInfoUrl;
        }
        if (mImageInfoList != null) {
            for (ImageInfo info : mImageInfoList) {
                if (info != null && !TextUtils.isEmpty(info.mImageInfoUrl)) {
                    return info.mImageInfoUrl;
                }
            }
        }
        return mMiddleImage != null ? mMiddleImage.mImageInfoUrl : null;
    }

    /** The author's user id: the subscribed source's is not at hand here, so the article's own. */
    public String getAuthorId() {
        return mAuthorId;
    }

    /** The user id of the post's owner (its author). */
    public String getOwnerId() {
        return getAuthorId();
    }

    /** A video counts views; other posts count reads. */
    public boolean isViewCountType() {
        return isVideo();
    }

    public boolean keepsFollowButton() {
        return mKeepFollowButton;
    }

    /**
     * The card of an opinion post (list styles 47 to 56: text, image, video and repost posts).
     * Opinion cards that follow each other form one group, with no divider between them.
     */
    public boolean isOpinionCard() {
        return mListStyle == 47 || ArticleStyleUtils.isKol(mListStyle);
    }

    public boolean hidesFollowingDivider() {
        return isOpinionCard();
    }

    public boolean canGroupWithOpinion() {
        return isOpinionCard();
    }

    public boolean isThread() {
        return isOpinionCard();
    }

    public boolean isLabel() {
        return isOpinionCard();
    }

    /** Whether the article has an image to show: a large, listed or middle image. */
    public boolean hasImage() {
        return mLargeImage != null || (mImageInfoList != null && !mImageInfoList.isEmpty()) || mMiddleImage != null;
    }

    /** Reads the article from the feed's JSON. The parse config is not needed for these fields. */
    public void parseJson(Context context, JSONObject json, Object parseConfig) {
        if (json == null) {
            return;
        }
        mJson = json.toString();
        if (json.has("group_id")) {
            mGroupId = json.optLong("group_id");
        }
        if (json.has("item_id")) {
            mItemId = json.optLong("item_id");
        }
        if (json.has("aggr_type")) {
            mAggrType = json.optInt("aggr_type");
        }
        mTitle = json.optString("title", mTitle);
        mRichTitle = json.optString("rich_title", mRichTitle);
        mContent = json.optString("content", mContent);
        mRichContentStr = json.optString("rich_content", mRichContentStr);
        if (!TextUtils.isEmpty(mRichContentStr)) {
            try {
                mRichSpan = GsonProvider.get().fromJson(mRichContentStr, RichSpan.class);
            } catch (Exception e) {
                Log.w(TAG, "bad rich_content", e);
            }
        }
        JSONObject video = json.optJSONObject("video");
        if (video != null) {
            try {
                mVideo = GsonProvider.get().fromJson(video.toString(), com.ss.android.application.article.video.VideoModel2.class);
            } catch (Exception e) {
                Log.w(TAG, "bad video", e);
            }
        }
        JSONObject hashtag = json.optJSONObject("hashtag_info");
        if (hashtag != null) {
            hashtagInfo = new com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail();
            hashtagInfo.parseJson(hashtag);
        }
        JSONObject location = json.optJSONObject("location_info");
        if (location != null) {
            locationInfo = GsonProvider.get().fromJson(location.toString(), com.ss.android.buzz.LocationInfo.class);
        }
        mKeepFollowButton = json.optBoolean("keep_follow_button", mKeepFollowButton);
        JSONObject tag = json.optJSONObject("display_tag");
        if (tag != null) {
            try {
                displayTag = GsonProvider.get().fromJson(tag.toString(), DisplayTag.class);
            } catch (Exception e) {
                Log.w(TAG, "bad display_tag", e);
            }
        }
        mUgcDescription = json.optString("ugc_description", mUgcDescription);
        mSource = json.optString("source", mSource);
        mUrl = json.optString("url", mUrl);
        mArticleUrl = json.optString("article_url", mArticleUrl);
        mDisplayUrl = json.optString("display_url", mDisplayUrl);
        mOpenUrl = json.optString("open_url", mOpenUrl);
        mShareUrl = json.optString("share_url", mShareUrl);
        mDetailLoadUrlSilencedUrl = json.optString("detail_silent_load_url", mDetailLoadUrlSilencedUrl);
        mDistance = json.optString("distance", mDistance);
        mArticleClass = json.optString("article_class", mArticleClass);
        mArticleSubClass = json.optString("article_sub_class", mArticleSubClass);
        enableWatermark = json.optBoolean("enable_watermark", enableWatermark);
        mCouponPropsStr = json.optString("coupon_props", mCouponPropsStr);
        mEventPropsStr = json.optString("event_props", mEventPropsStr);
        JSONArray rules = json.optJSONArray("trans_code_rules");
        if (rules != null) {
            mArticleTransCodeRules = rules;
        }

        mAuthorId = json.optString("author_id", mAuthorId);
        mAuthorName = json.optString("author_name", mAuthorName);
        mAuthorAvatar = parseImage(json.optJSONObject("author_avatar"), mAuthorAvatar);
        mMediaId = json.optLong("media_id", mMediaId);
        mSourceType = json.optInt("source_type", mSourceType);
        mUserSubscription = json.optInt("user_subscription", mUserSubscription);
        // The author is the source that the article's header follows.
        if (json.optLong("author_id") > 0) {
            mSubscribeItem = new SubscribeItem();
            mSubscribeItem.setId(json.optLong("author_id"));
            mSubscribeItem.setName(mAuthorName);
            mSubscribeItem.setAvatarUrl(getAuthorAvatarUrl());
            mSubscribeItem.setUserSubscription(mUserSubscription);
        }

        mListStyle = json.optInt("list_style", mListStyle);
        mFavorListStyle = json.optInt("favor_list_style", mFavorListStyle);
        mDetailType = json.optInt("detail_type", mDetailType);
        mOpenInWebView = json.optBoolean("open_in_webview", mOpenInWebView);
        mIsAmp = json.optBoolean("is_amp", mIsAmp);
        mSharedTransition = json.optInt("shared_transition", mSharedTransition);
        mWrapType = json.optInt("wrap_type", mWrapType);
        mLatestVersion = json.optInt("latest_version", mLatestVersion);
        mRepostLevel = json.optInt("repost_level", mRepostLevel);
        clientType = json.optInt("client_type", clientType);
        mEnablePostPathAd = json.optBoolean("enable_post_path_ad", mEnablePostPathAd);

        mPublishTime = json.optLong("publish_time", mPublishTime);
        mModifyTime = json.optLong("modify_time", mModifyTime);
        mDisplayTime = json.optLong("display_time", mDisplayTime);
        if (json.has("behot_time")) {
            mBehotTime = (long) (json.optDouble("behot_time", 0) * 1000);
        }

        mCommentCount = json.optInt("comment_count", mCommentCount);
        mDiggCount = json.optInt("digg_count", mDiggCount);
        mBuryCount = json.optInt("bury_count", mBuryCount);
        mRepinCount = json.optInt("repin_count", mRepinCount);
        mShareCount = json.optInt("share_count", mShareCount);
        mShareWhatsAppCount = json.optInt("whatsapp_share_count", mShareWhatsAppCount);
        mRepostCount = json.optInt("repost_count", mRepostCount);
        mViewCount = json.optLong("view_count", mViewCount);
        mReadCount = json.optLong("read_count", mReadCount);

        mUserDigg = json.optInt("user_digg", mUserDigg ? 1 : 0) > 0;
        mUserBury = json.optInt("user_bury", mUserBury ? 1 : 0) > 0;
        mUserRepin = json.optInt("user_repin", mUserRepin ? 1 : 0) > 0;
        mUserDislike = json.optBoolean("user_dislike", mUserDislike);
        mUserRepinTime = json.optLong("user_repin_time", mUserRepinTime);

        mHasRepost = json.optInt("has_repost", mHasRepost);
        mRepostDeleted = json.optInt("repost_deleted", mRepostDeleted);
        mFeaturedStatus = json.optInt("featured_status", mFeaturedStatus);
        mStickStatus = json.optInt("stick_status", mStickStatus);
        mMyPostPinStatus = json.optInt("pin_status", mMyPostPinStatus);
        mDeleted = json.optBoolean("delete", mDeleted) || json.optInt("delete", 0) > 0;
        mCommentBanned = json.optBoolean("ban_comment", mCommentBanned);
        JSONArray godComments = json.optJSONArray("god_comments");
        if (godComments != null) {
            mGodCommentStr = godComments.toString();
            mGodCommentList = com.ss.android.application.article.comment.GodComment.listFromJson(godComments);
        }
        JSONArray actions = json.optJSONArray("bottom_actions");
        if (actions != null) {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < actions.length(); i++) {
                String key = actions.optString(i, null);
                if (key != null) {
                    keys.add(key);
                }
            }
            bottomActions = keys;
        }
        isInsertedGid = json.optBoolean("is_inserted_gid", isInsertedGid);
        disableUgcEdit = json.optBoolean("disable_ugc_edit", disableUgcEdit);
        if (json.has("user_auth_info")) {
            authorVerifyInfo = com.ss.android.uilib.utils.UserTypeUtils.parseAuthInfo(json.optString("user_auth_info"));
        }
        JSONObject props = json.optJSONObject("micro_blog_props");
        if (props != null) {
            mMicroBlogPropsObj = GsonProvider.get().fromJson(props.toString(), MicroBlogProps.class);
        }
        JSONObject repost = json.optJSONObject("repost_article");
        if (repost != null) {
            Article repostArticle = new Article(repost.optLong("group_id"), repost.optLong("item_id"),
                    repost.optInt("aggr_type"));
            repostArticle.parseJson(context, repost, parseConfig);
            mRepostArticle = repostArticle;
            mHasRepost = 1;
        }

        JSONObject large = json.optJSONObject("large_image");
        if (large != null) {
            mLargeImageJson = large.toString();
            mLargeImage = parseImage(large, mLargeImage);
        }
        JSONObject middle = json.optJSONObject("middle_image");
        if (middle != null) {
            mMiddleImageJson = middle.toString();
            mMiddleImage = parseImage(middle, mMiddleImage);
        }
        JSONArray images = json.optJSONArray("image_list");
        if (images != null) {
            List<ImageInfo> list = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                ImageInfo info = parseImage(images.optJSONObject(i), null);
                if (info != null) {
                    list.add(info);
                }
            }
            mImageInfoList = list;
        }
        JSONArray previews = json.optJSONArray("url_preview_list");
        if (previews != null) {
            mUrlPreviewModelList = GsonProvider.get().fromJson(previews.toString(),
                    new com.google.gson.reflect.TypeToken<List<UrlPreviewModel>>() { }.getType());
        }

        articleStatus = json.optInt("article_status", articleStatus);
        articleStatusText = json.optString("article_status_text", articleStatusText);
        confirmReason = json.optString("confirm_reason", confirmReason);
        reasonType = json.optString("reason_type", reasonType);
        isPgc = json.optBoolean("is_pgc", isPgc);
        isPgcCanPlay = json.optBoolean("pgc_can_play", isPgcCanPlay);
        initialStatus = json.optInt("initial_status", initialStatus);
        heloCardStatus = json.optInt("helo_card_status", heloCardStatus);

        mImprId = json.optString("impr_id", mImprId);
        mLogPb = json.optString("log_pb", mLogPb);
        JSONObject listFields = json.optJSONObject("list_fields");
        if (listFields != null) {
            mListFields = new ListFields(listFields.optString("primary"), listFields.optString("secondary"),
                    listFields.optString("tertiary"));
        }

        mAuthorBriefIntro = json.optString("author_desc", mAuthorBriefIntro);
        mUseAppLink = json.optInt("use_app_link", mUseAppLink ? 1 : 0) > 0;
        mSearchId = json.optString("search_id", mSearchId);
        followCount = json.optLong("follower_count", followCount);
        flowerCount = json.optLong("flower_count", flowerCount);
        backgroundUrl = json.optString("background_url", backgroundUrl);
        pendantUrl = json.optString("pendant_url", pendantUrl);
        JSONObject challenge = json.optJSONObject("ugc_challenge");
        if (challenge != null) {
            mShareUgcChallengeInner = new com.ss.android.application.ugc.share.ShareUgcChallengeInner(
                    challenge.optString("song_url", null), challenge.optString("song_title", null),
                    challenge.optString("song_singer", null), challenge.optString("song_posts", null),
                    challenge.optString("challenge_type", null));
        }
        whatsAppShareToContactPhone = json.optString("whatsapp_share_phone", whatsAppShareToContactPhone);
        shareUrlPrefix = json.optString("share_url_prefix", shareUrlPrefix);
        isShareGuide = json.optBoolean("share_guide", isShareGuide);
        isShowShareWithImage = json.optBoolean("share_with_image", isShowShareWithImage);
        mIsGalleryGif = json.optBoolean("is_gif", mIsGalleryGif);
        mAdId = json.optLong("ad_id", mAdId);
    }

    /** The author's avatar url, null when the article names none. */
    public String getAuthorAvatarUrl() {
        if (mAuthorAvatar == null) {
            return null;
        }
        List<String> urls = mAuthorAvatar.getUrls();
        return urls != null && !urls.isEmpty() ? urls.get(0) : mAuthorAvatar.mImageInfoUrl;
    }

    /** An image JSON: {"uri": ..., "url_list": [{"url": ...}], "width": ..., "height": ...}. */
    private static ImageInfo parseImage(JSONObject json, ImageInfo fallback) {
        if (json == null) {
            return fallback;
        }
        JSONArray urls = json.optJSONArray("url_list");
        return new ImageInfo(json.optString("uri", null), urls != null ? urls.toString() : null,
                json.optInt("width"), json.optInt("height"));
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Article{%d-%d %s}", mGroupId, mItemId, mTitle);
    }
}
