/*
 * Runs one feed request on a worker thread. run() calls load(), and deliver passes the result flag
 * and the same query object to the page's callback on the main thread. load() writes either the
 * answer fields or errorCode into that shared query, so the callback reads both the request and
 * its answer from one object.
 */
package com.ss.android.application.article.feed;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.ApiUrls;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.network.NetworkClient;
import com.ss.android.network.utils.ContentTypeParser;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.utils.app.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server for one page of a feed list (ApiUrls.STREAM_URL: the category, its parameter,
 * the cursor (the query's timestamp) and the count; a FeedQueryParams adds its hashtag fields) and hands the answer to the handler. The answer is
 * {"message": "success", "data": [cells], "has_more": bool, "tip": text}; each cell is read by
 * FeedArticleParser, and the smallest cell time (behot_time, seconds) is the cursor of the next page.
 */
public class FeedQueryThread extends Thread {
    private final Context context;
    private final FeedQueryHandler handler;
    private final FeedQuery query;

    public FeedQueryThread(Context context, FeedQueryHandler handler, FeedQuery query) {
        super("FeedQueryThread");
        this.context = context;
        this.handler = handler;
        this.query = query;
    }

    @Override
    public void run() {
        // Success and failure both go through deliver; load() itself runs on this worker thread,
        // not on the main thread.
        handler.deliver(load(), query);
    }

    private boolean load() {
        // With no network no request is sent; the callback gets ERROR_NO_CONNECTION and the
        // query's items are left untouched.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            query.errorCode = ContentTypeParser.ERROR_NO_CONNECTION;
            return false;
        }
        UrlBuilder builder = new UrlBuilder(ApiUrls.STREAM_URL);
        builder.addParam("category", query.category);
        // category_parameter is omitted when null; the other parameters are sent even when zero,
        // such as max_behot_time 0 on a first page.
        if (query.categoryParameter != null) {
            builder.addParam("category_parameter", query.categoryParameter);
        }
        builder.addParam("list_type", query.listType);
        builder.addParam("count", query.count);
        builder.addParam("min_behot_time", query.minBehotTime);
        // getTimestamp reads timestamp, which the long constructor sets from maxBehotTime; a query
        // built with the no-argument constructor sends 0 unless timestamp is set.
        builder.addParam("max_behot_time", query.getTimestamp());
        if (query instanceof FeedQueryParams) {
            FeedQueryParams params = (FeedQueryParams) query;
            builder.addParam("category_type", params.getCategoryType());
            builder.addParam("sort_type", params.getSortType());
            builder.addParam("forum_id", params.getForumId());
        }
        try {
            JSONObject json = new JSONObject(NetworkClient.getInstance().get(builder.build()));
            // Any message other than "success", including a missing one, counts as a server error
            // even if data is present.
            if (!"success".equals(json.optString("message"))) {
                query.errorCode = ContentTypeParser.ERROR_SERVER;
                return false;
            }
            JSONArray data = json.optJSONArray("data");
            List<ArticleItem> items = new ArrayList<>();
            // A null category or mark becomes an empty string, because parseCell takes non-null
            // Strings.
            String category = query.category == null ? "" : query.category;
            String mark = query.categoryConfigMark == null ? "" : query.categoryConfigMark;
            boolean dataSaverOn = AppCore.getInstance().isDataSaverOn();
            long minCursor = 0;
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject cell = data.optJSONObject(i);
                if (cell == null) {
                    continue;
                }
                // behot_time is in seconds and reads 0 when missing; parseCell receives it in
                // milliseconds for the item's time, while the cursor stays in seconds.
                long behotTime = cell.optLong("behot_time");
                // Only cells that parseCell added and that have a positive time count toward the
                // cursor, and a minCursor of 0 means none yet. For example, added cells with times
                // 500, 0 and 300 give 300; if no cell is added, it stays 0.
                if (FeedArticleParser.parseCell(cell.optInt("cell_type"), category, mark, behotTime * 1000L, cell, items,
                        dataSaverOn) && behotTime > 0 && (minCursor == 0 || behotTime < minCursor)) {
                    minCursor = behotTime;
                }
            }
            // The parsed list replaces the query's items instead of being appended to them.
            query.items = items;
            query.hasNext = json.optBoolean("has_more");
            // The null fallback leaves noMoreTip null when the answer has no tip.
            query.noMoreTip = json.optString("tip", null);
            query.minCursor = minCursor;
            query.reloadAllowed = true;
            return true;
        } catch (Exception e) {
            // An exception from the request or from JSON parsing becomes an error code; items
            // parsed before it are dropped, since query.items is set only after the loop.
            query.errorCode = ContentTypeParser.getErrorCode(context, e);
            return false;
        }
    }
}
