/*
 * Part of the stand-in for the app's API server: the feed and article routes (streams paged by behot_time,
 * one cell, article info, item actions, votes, deletes, download links).
 */
package com.ss.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ss.android.apiserver.ApiServer.ok;
import static com.ss.android.apiserver.Store.l;
import static com.ss.android.apiserver.Store.s;

final class FeedRoutes {
    /** The immersive video page's category: its category_parameter names the group opened. */
    private static final String IMMERSIVE_VIDEO = "541";

    private FeedRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("api:stream", r -> stream(store, r));
        server.route("api:article/cell", r -> {
            JsonObject a = store.article(r.l("group_id", 0));
            if (a == null) return null;
            JsonObject data = new JsonObject();
            JsonArray items = new JsonArray();
            items.add(store.cell(a));
            data.add("items", items);
            return ok(data);
        });
        server.route("api:article/info", r -> {
            JsonObject a = store.article(r.l("group_id", 0));
            return a == null ? null : ok(store.cell(a));
        });
        server.route("api:item/action", r -> itemAction(store, r));
        server.route("api:vote/do", r -> vote(store, r));
        server.route("api:article/pgc/delete", r -> {
            JsonObject a = store.article(r.l("item_id", 0));
            JsonObject data = new JsonObject();
            boolean mine = a != null && s(a, "author_id").equals(store.deviceUser) && !a.has("delete");
            if (mine) a.addProperty("delete", true);
            data.addProperty("code", mine ? 0 : 1);
            data.addProperty("item_id", r.l("item_id", 0));
            data.addProperty("tips", mine ? "Deleted" : "Not your post");
            return ok(data);
        });
        server.route("api:file/get_download_url", r -> {
            String vid = r.p("video_id");
            synchronized (store.articles) {
                for (JsonObject a : store.articles) {
                    JsonObject video = a.getAsJsonObject("video");
                    if (video != null && (s(video, "id").equals(vid) || vid == null && r.p("url", "").equals(s(a, "url")))) {
                        JsonObject data = new JsonObject();
                        data.addProperty("url", video.getAsJsonArray("url_list").get(0).getAsJsonObject().get("url").getAsString());
                        return ok(data);
                    }
                }
            }
            return null;
        });
    }

    /**
     * One page of a stream: the cells of the category (those listing it in "categories"; the follow category:
     * those of followed authors; the immersive video category with a group as category_parameter: the videos
     * after that group; else with category_parameter, that user's posts; with forum_id, that hashtag's),
     * newest first, older than max_behot_time or newer than min_behot_time, count of them, and has_more.
     */
    private static JsonObject stream(Store store, ApiServer.Request r) {
        String category = r.p("category", "");
        String user = r.p("category_parameter");
        String forum = r.p("forum_id");
        long from = r.l("from_group_id", 0);
        String follow = s(store.categories, "follow_category");
        long max = r.l("max_behot_time", 0);
        long min = r.l("min_behot_time", 0);
        long groupId = IMMERSIVE_VIDEO.equals(category) ? r.l("category_parameter", 0) : 0;
        JsonObject group = groupId > 0 ? store.article(groupId) : null;
        List<JsonObject> cells = new ArrayList<>();
        synchronized (store.articles) {
            for (JsonObject a : store.articles) {
                if (a.has("delete") || from > 0 && l(a, "group_id") == from) continue;
                boolean in;
                if (group != null) in = a.has("video") && l(a, "behot_time") < l(group, "behot_time");
                else if (user != null && !user.isEmpty()) in = s(a, "author_id").equals(user);
                else if (forum != null && !forum.isEmpty()) in = a.toString().contains("\"forum_id\":" + forum);
                else if (category.equals(follow)) in = store.followedUsers.contains(s(a, "author_id"));
                else in = a.has("categories") && a.getAsJsonArray("categories").toString().contains("\"" + category + "\"");
                long t = l(a, "behot_time");
                if (in && (max <= 0 || t < max) && (min <= 0 || t > min)) cells.add(a);
            }
        }
        cells.sort((x, y) -> Long.compare(l(y, "behot_time"), l(x, "behot_time")));
        int count = r.i("count", 20);
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(count, cells.size()); i++) data.add(store.cell(cells.get(i)));
        JsonObject answer = ok(data);
        answer.addProperty("has_more", cells.size() > count);
        return answer;
    }

    /**
     * digg 1 / undigg 21, bury 2 / unbury 22, favour 4 / unfavour 5, dislike 10, report 11 (its extra kept as the
     * item's report), the report window opened 29, delete 19, pin 37 / unpin 38.
     */
    private static JsonObject itemAction(Store store, ApiServer.Request r) {
        long id = r.l("group_id", 0);
        JsonObject a = store.article(id);
        if (a == null) return ApiServer.error(4, "no such item");
        int action = r.i("action", 0);
        switch (action) {
            case 1:
                if (store.digged.add(id)) a.addProperty("digg_count", l(a, "digg_count") + 1);
                break;
            case 21:
                if (store.digged.remove(id)) a.addProperty("digg_count", l(a, "digg_count") - 1);
                break;
            case 2:
                if (store.buried.add(id)) a.addProperty("bury_count", l(a, "bury_count") + 1);
                break;
            case 22:
                if (store.buried.remove(id)) a.addProperty("bury_count", l(a, "bury_count") - 1);
                break;
            case 4:
                if (store.favoured.add(id)) a.addProperty("repin_count", l(a, "repin_count") + 1);
                break;
            case 5:
                if (store.favoured.remove(id)) a.addProperty("repin_count", l(a, "repin_count") - 1);
                break;
            case 10:
                a.addProperty("user_dislike", true);
                break;
            case 11:
                a.addProperty("user_report", r.p("extra", ""));
                break;
            case 29:
                break;
            case 19:
                if (!s(a, "author_id").equals(store.deviceUser)) return ApiServer.error(5, "not your post");
                a.addProperty("delete", true);
                break;
            case 37:
            case 38:
                a.addProperty("pin_status", action == 37 ? 1 : 0);
                break;
            default:
                return ApiServer.error(3, "unknown action " + action);
        }
        return ok(new JsonObject());
    }

    /** A vote of the device user: the options of data's vote (in an article's "vote") counted once per vote. */
    private static JsonObject vote(Store store, ApiServer.Request r) {
        String voteId = r.p("vote_id", "");
        JsonObject vote = store.votes.get(voteId);
        if (vote == null) {
            synchronized (store.articles) {
                for (JsonObject a : store.articles) {
                    JsonObject v = a.getAsJsonObject("vote");
                    if (v != null && s(v, "id").equals(voteId)) vote = v;
                }
            }
            if (vote == null) return ApiServer.error(4, "no such vote");
            store.votes.put(voteId, vote);
        }
        synchronized (vote) {
            boolean before = vote.has("voted") && vote.get("voted").getAsBoolean();
            if (!before && r.json.has("option_ids")) {
                for (JsonElement chosen : r.json.getAsJsonArray("option_ids")) {
                    for (JsonElement o : vote.getAsJsonArray("options")) {
                        JsonObject option = o.getAsJsonObject();
                        if (s(option, "id").equals(chosen.getAsString())) {
                            option.addProperty("count", l(option, "count") + 1);
                            option.addProperty("selected", true);
                            vote.addProperty("total_count", l(vote, "total_count") + 1);
                        }
                    }
                }
                vote.addProperty("voted", true);
            }
            JsonObject data = vote.deepCopy();
            data.addProperty("voted_before", before);
            return ok(data);
        }
    }
}
