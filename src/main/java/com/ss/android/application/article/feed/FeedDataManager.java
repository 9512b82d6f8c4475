package com.ss.android.application.article.feed;

import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.framework.statistic.event.StatEvent;
import java.util.ArrayList;
import java.util.List;

/** The data of a feed page kept between loads: the items of the last load and the params of the items disliked. */
public class FeedDataManager {
    /** The params of the disliked items, handed to onDislikeItems. */
    public final List<StatEvent> params = new ArrayList<>();
    /** The items of the last load. */
    public final List<ArticleItem> lastData = new ArrayList<>();
    /** The list and the position of its item opened last, kept for the detail page. */
    public List<ArticleItem> items;
    public int clickPosition;
    /** The server has more pages; a page may load more; the cursor of the next page. */
    public boolean moreAvailable;
    public boolean canLoadMore;
    public long lastCursor;

    public void clear() {
        params.clear();
        lastData.clear();
        items = null;
        clickPosition = 0;
        moreAvailable = false;
        canLoadMore = false;
        lastCursor = 0;
    }
}
