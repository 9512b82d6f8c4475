package com.ss.android.topbuzz.feed.base.card;

import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.topbuzz.feed.cell.base.FeedCardView;

/** A feed card that holds one cell's content (its article, video and image views). */
public interface ContentHolder extends FeedCardView {
    /** The cell the card shows; null while nothing is bound. */
    ArticleItem getItem();
}
