package com.ss.android.application.article.article;

import android.text.TextUtils;

import java.util.List;

/**
 * A feed cell that holds an article, or another kind of cell (a card, a list of articles, a
 * hashtag or topic list, an ad) named by its cell type. ArticleCardParser fills it from the feed
 * JSON; extraJson keeps the cell's own JSON so that the cell can be stored and read back.
 */
public class ArticleItem {

    /** The cell types the feed shows; ArticleCardParser sorts and searches it. */
    public static int[] cellTypes = {0, 4, 5, 11, 21, 30, 50, 70, 90, 405, 406, 408, 409, 414, 415, 1001, 1002};

    public static final int CELL_TYPE_ARTICLE = 0;
    public static final int CELL_TYPE_EXTENDED = 4;
    public static final int CELL_TYPE_AD = 5;
    public static final int CELL_TYPE_UGC = 70;
    public static final int CELL_TYPE_CARD_HEADER = 1001;
    public static final int CELL_TYPE_CARD_FOOTER = 1002;

    public Article article;

    public int cellType;

    /** The category code of the feed the cell came in. */
    public String category;

    public String subCategory;

    /** The name of the list or page the cell is shown in (for statistics and reports). */
    public String sourceName;

    /** When the cell was hot, in milliseconds; the feed's cursor. */
    public long behotTime;

    public long itemId;

    public String uniqueKey;

    public String title;

    public long userRepinTime;

    public String listFieldA;
    public String listFieldB;
    public String listFieldC;

    public long adId;

    public String extraC;
    public String extraD;
    public String extraJ;
    public String extraK;
    public String extraL;
    public String extraM;
    public String extraN;
    public String extraO;
    public String extraAn;
    public String extraAv;

    public boolean flagN;
    public boolean flagO;
    public boolean flagAb;
    public boolean flagAc;

    public String logExtra;

    public String actionExtra;

    /** The cell's JSON, with the extras that the parser records in it. */
    public String extraJson;

    /** The label JSON ({"style": ..., "text": ...}) and its parts. */
    public String label;
    public int labelStyle;
    public String labelText;

    public String galleryMark;
    public String imageMark;

    public int videoStyle;

    /** How the card shows the article's source ("source_style"): 0 shows the author row. */
    public int sourceStyle;

    /** The video plays inside the list. */
    public boolean listPlay;

    public long cardId;
    public int cardOrder;

    public int listStyle;
    public int favorListStyle = -1;

    public List<ArticleItem> nestedArticles;

    /** The articles of a list cell (cell type 11). */
    public List<ArticleItem> cells;

    public int subStyle;

    public String categoryParameter;

    public String loadMoreCategory;

    public int bundleCardId;

    /** The H5 page card of a web-card cell (its "h5_card" JSON); null for other cells. */
    public com.ss.android.application.article.feed.FeedH5CardModel feedH5Card;

    /** The card of a card cell; the weather of a weather cell (406). */
    public com.ss.android.application.article.feed.card.FeedCardModel feedCard;
    public com.ss.android.application.article.feed.weather.WeatherModel weather;

    /** The profiles of a user list cell (50, 405). */
    public List<com.ss.android.bean.nativeprofile.ProfileInfoModel> profiles;

    /** The hashtags of a hashtag card (408); the topics of the other titled cards. */
    public List<com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail> hashtags;

    /** {@link #hashtags} as the hashtag carousel lists them; null when the card has none. */
    public java.util.ArrayList<com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail> getHashtagInfoList() {
        return hashtags == null || hashtags instanceof java.util.ArrayList
                ? (java.util.ArrayList<com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail>) hashtags
                : new java.util.ArrayList<>(hashtags);
    }
    public List<com.ss.android.application.app.topic.model.TopicItem> topicItems;

    /** A card's cached form, its header cell (1001) and its footer cell (1002). */
    public com.ss.android.application.article.card.CardSource cardSource;
    public com.ss.android.application.article.card.ArticleCard articleCard;
    public com.ss.android.application.article.card.ArticleFooter articleFooter;

    /** The entity of an extended cell (4). */
    public com.ss.android.application.article.panel.ExtendedArticle extendedArticle;
    /** The feed panel of a panel cell. */
    public com.ss.android.application.article.panel.Panel panel = new com.ss.android.application.article.panel.Panel();

    /** The card hides its image info (the count or duration over the image). */
    public boolean isHiddenInfo;

    /** The card may show its article's user-guide bubble. */
    public boolean isUserGuideEnabled;

    /** The cell's position in the list that shows it. */
    public int position;

    /** The cell an immersive list starts on. */
    public boolean isFocus;

    /** The cell's video plays as soon as its card is bound. */
    public boolean pendingPlay;

    public void setPendingPlay(boolean pendingPlay) {
        this.pendingPlay = pendingPlay;
    }

    public ArticleItem(int cellType) {
        this.cellType = cellType;
    }

    public ArticleItem(int cellType, String category, String subCategory, long behotTime) {
        this.cellType = cellType;
        this.category = category;
        this.subCategory = subCategory;
        this.behotTime = behotTime;
    }

    /** A cell of [cellType] that shows [article]. */
    public ArticleItem(String category, int cellType, long behotTime, Article article) {
        this(category, null, behotTime, article);
        this.cellType = cellType;
    }

    public ArticleItem(String category, String subCategory, long behotTime, Article article) {
        this(CELL_TYPE_ARTICLE, category, subCategory, behotTime);
        this.article = article;
        if (article != null) {
            this.itemId = article.mItemId;
            this.title = article.mTitle;
            this.listStyle = article.mListStyle;
            this.uniqueKey = article.mGroupId + "-" + category;
        }
    }

    /** The image count of a gallery post as its cards show it, null for other posts. */
    public String getGalleryInfoText() {
        return article != null && article.isGallery() && article.mGallery != null && !article.mGallery.isEmpty()
                ? String.valueOf(article.mGallery.size()) : null;
    }

    public String getGalleryInfo() {
        return getGalleryInfoText();
    }

    /** Whether the cards show the gallery count of the article (a gallery post). */
    public boolean isGalleryInfoVisible() {
        return article != null && article.isGallery();
    }

    /** The article's images, for the cards that show several. */
    public List<com.ss.android.framework.image.ImageInfo> getMImageInfoList() {
        return article != null ? article.mImageInfoList : null;
    }

    public com.ss.android.framework.image.ImageInfo getMLargeImage() {
        return article != null ? article.mLargeImage : null;
    }

    public long getGroupId() {
        return article != null ? article.mGroupId : 0L;
    }

    /** The same as {@link #feedH5Card}, under the name the card parser uses. */
    public com.ss.android.application.article.feed.FeedH5CardModel getH5Card() {
        return feedH5Card;
    }

    public void setH5Card(com.ss.android.application.article.feed.FeedH5CardModel card) {
        feedH5Card = card;
    }

    public long getCursor() {
        return behotTime;
    }

    /** A cell is valid once it belongs to a category. */
    public boolean isValid() {
        return !TextUtils.isEmpty(category);
    }

    /** Only extended-article cells carry an extended entity. */
    public boolean supportsExtended() {
        return cellType == CELL_TYPE_EXTENDED;
    }

    public boolean isAd() {
        return cellType == CELL_TYPE_AD || adId > 0;
    }

    /** A user's post (a KOL article). */
    public boolean isUgcItem() {
        return cellType == CELL_TYPE_UGC || (article != null && ArticleStyleUtils.isKol(article.mListStyle));
    }

    /** The cell's own article. */
    public Article getArticleInfo() {
        return article;
    }

    /** The article that the cell shows: the reposted one for reposts, else its own. */
    public Article getDisplayArticle() {
        if (article == null) {
            return null;
        }
        return article.mRepostArticle != null ? article.mRepostArticle : article;
    }

    /** The items of a multi-item cell (a video or live set, cell type 11); null for a single item. */
    public List<ArticleItem> subItems;
    /** The items of a gallery cell; null for other cells. */
    public List<ArticleItem> galleryItems;
    /** The index of the item shown now in subItems (a video set or a live set) and in galleryItems. */
    public int videoIndex;
    public int liveIndex;
    public int galleryIndex;
    /** The theme of a multi-item cell, reported with its detail opens. */
    public String theme;
    /** The server's log payload of this item, reported with its events. */
    public String logPb;
    /** Extra data that goes with a share of this item. */
    public org.json.JSONObject extraData;
    /** The view type of the cell (0 for the default card). */
    public int viewType;
    /** The user disliked the item; it leaves the list at the next refresh. */
    public boolean isDislike;
    /** False once the item left the list (its video must not play). */
    public boolean isActive = true;
    /** The ad of this item was reported as shown. */
    public boolean adShowed;
    /** The ad that this item shows; null for non-ad items. */
    public Object adObject;
    /** The state of this item's ad. */
    public AdInfo adInfo;
    /** The keys by which the cache knows this item: group id, item id and an extra key. */
    public long primaryKey;
    public long secondaryKey;
    public String extraKey;

    public Object getAdObject() {
        return adObject;
    }

    public Object getAd() {
        return adObject;
    }

    /** The video of the item's article, or null. */
    public com.ss.android.application.article.video.VideoModel2 getVideoInfo() {
        return article != null ? article.mVideo : null;
    }

    public boolean isArticleCell() {
        return cellType == CELL_TYPE_ARTICLE;
    }

    public boolean isGroupHeader() {
        return cellType == CELL_TYPE_CARD_HEADER;
    }

    public boolean isGroupFooter() {
        return cellType == CELL_TYPE_CARD_FOOTER;
    }

    public boolean hasTopic() {
        return topicItems != null && !topicItems.isEmpty();
    }

    /** The state of an ad item. */
    public static class AdInfo {
        /** The ad was taken off the list (disliked or expired). */
        public boolean isRemoved;
    }
}
