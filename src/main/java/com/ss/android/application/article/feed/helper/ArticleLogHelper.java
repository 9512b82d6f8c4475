package com.ss.android.application.article.feed.helper;

import com.ss.android.application.article.article.Article;
import org.json.JSONException;
import org.json.JSONObject;

/** The log extra of an article (what the server asks the app to log with it). */
public class ArticleLogHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /** The article's log extra as JSON, with its group id; empty for null. */
        public JSONObject buildLogExtra(Article article) {
            JSONObject json = new JSONObject();
            if (article == null) {
                return json;
            }
            try {
                json.put("group_id", String.valueOf(article.mGroupId));
                json.put("impr_id", article.getImprId());
            } catch (JSONException e) {
                // put with a non-null key never throws here.
            }
            return json;
        }
    }
}
