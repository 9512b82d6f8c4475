package com.ss.android.share;

/**
 * An item that can be shared (an article, a profile, a topic): what the share summaries and share
 * URLs are built from.
 */
public abstract class ShareItem {

    public abstract long getGroupId();

    public abstract long getItemId();

    public abstract int getAggrType();

    public abstract String getTitle();

    /** The link shared for the item. */
    public abstract String getShareUrl();

    /** The item's cover image, "NO_IMAGE_URL" when it has none. */
    public abstract String getImageUrl();

    public abstract String getSource();

    /** The text shared with the link. */
    public String getContent() {
        return null;
    }

    /** Extra data that goes into the item's share URL; null when there is none. */
    public String getItemExtra() {
        return null;
    }

    public boolean isFavorite() {
        return false;
    }

    /** The plain facts of the item, as the challenge share sources take them. */
    public ShareArticle toShareArticle() {
        String image = getImageUrl();
        return new ShareArticle(getGroupId(), getItemId(), getTitle(), getShareUrl(), getSource(),
                IShareSummary.NO_IMAGE_URL.equals(image) ? null : image, isFavorite());
    }
}
