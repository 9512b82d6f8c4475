package com.ss.android.application.article.feed.stats;

import com.ss.android.application.article.article.Article;
import org.json.JSONException;
import org.json.JSONObject;

/** The params of an article that the feed's events carry. */
public class FeedEventHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /** The group, item and media ids, the impression id and the article class of [article]; empty for null. */
        public JSONObject getArticleParams(Article article) {
            JSONObject json = new JSONObject();
            if (article == null) {
                return json;
            }
            try {
                json.put("group_id", String.valueOf(article.mGroupId));
                json.put("item_id", String.valueOf(article.mItemId));
                json.put("media_id", String.valueOf(article.getMediaId()));
                json.put("impr_id", article.getImprId());
                json.put("article_class", article.mArticleClass);
            } catch (JSONException e) {
                // put with a non-null key never throws here.
            }
            return json;
        }
    }
}
