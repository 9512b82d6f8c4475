/*
 * Part of the stand-in for the app's API server: the device user's posts (text, image and video posts,
 * reposts, edits of them), new hashtags and the nearby post types. A new post goes first in its author's
 * stream and in the General stream.
 */
package com.ss.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.ss.android.apiserver.ApiServer.ok;
import static com.ss.android.apiserver.Store.l;
import static com.ss.android.apiserver.Store.s;

final class UgcRoutes {
    /** Opinion post list styles: a text post, an image post, a video post, a repost. */
    private static final int TEXT = 47, IMAGES = 48, VIDEO = 52, REPOST = 54;

    private UgcRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("api:ugc/post_article", r -> post(store, r, TEXT));
        server.route("api:ugc/post_images", r -> post(store, r, IMAGES));
        server.route("api:ugc/post_video", r -> post(store, r, VIDEO));
        server.route("api:ugc/repost", r -> post(store, r, REPOST));
        server.route("api:forum/create", r -> {
            String name = r.p("forum_name", "").trim().replaceFirst("^#", "");
            if (name.isEmpty()) return ApiServer.error(1, "no forum name");
            JsonObject tag = null;
            for (JsonObject t : store.hashtags.values()) if (s(t, "name").equalsIgnoreCase(name)) tag = t;
            if (tag == null) {
                tag = new JsonObject();
                tag.addProperty("id", String.valueOf(store.newId()));
                tag.addProperty("name", name);
                store.hashtags.put(s(tag, "id"), tag);
            }
            JsonObject data = new JsonObject();
            data.addProperty("forum_id", l(tag, "id"));
            return ok(data);
        });
        // The city of the nearest place of categories.json "places"; the places whose name holds the query.
        server.route("api:location/reverse", r -> {
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : store.categories.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                double d = Math.hypot(p.get("latitude").getAsDouble() - Double.parseDouble(r.p("latitude", "0")),
                        p.get("longitude").getAsDouble() - Double.parseDouble(r.p("longitude", "0")));
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("city", nearest == null ? "" : s(nearest, "city"));
            return ok(data);
        });
        server.route("api:location/poi_list", r -> {
            java.util.List<JsonElement> places = new java.util.ArrayList<>();
            for (JsonElement e : store.categories.getAsJsonArray("places")) {
                if (s(e.getAsJsonObject(), "name").toLowerCase().contains(r.p("query", "").toLowerCase())) places.add(e);
            }
            JsonObject data = Store.page("poi_list", places, r.i("page_token", 0), r.i("count", 20));
            data.addProperty("page_token", data.get("cursor").getAsString());
            return ok(data);
        });
        server.route("api:ugc/nearby/post_types", r -> {
            JsonObject data = new JsonObject();
            data.add("types", store.categories.getAsJsonArray("nearby_post_types"));
            return ok(data);
        });
    }

    /** A new post of the device user (or, with item_id of one of its posts, that post edited). */
    private static JsonObject post(Store store, ApiServer.Request r, int style) {
        String title = r.p("title", "");
        String content = r.p("content", "");
        JsonArray images = r.json.has("images") ? r.json.getAsJsonArray("images") : new JsonArray();
        JsonObject root = style == REPOST ? store.article(r.l("root_group_id", 0)) : null;
        if (style == REPOST && root == null) return answer(4, "The post to repost is gone", null);
        if (title.isEmpty() && content.isEmpty() && images.size() == 0 && style != VIDEO && style != REPOST) {
            return answer(1, "A post needs some text or a picture", null);
        }
        // A repost names the post it reposts by its group_id and item_id; an item_id of another group is an edit.
        long editing = style == REPOST && r.l("item_id", 0) == r.l("group_id", 0) ? 0 : r.l("item_id", 0);
        JsonObject post = editing > 0 ? store.article(editing) : null;
        if (editing > 0 && (post == null || !s(post, "author_id").equals(store.deviceUser))) return answer(5, "Not your post", null);
        if (post == null) {
            post = new JsonObject();
            long id = store.newId();
            post.addProperty("cell_type", 0);
            post.addProperty("group_id", id);
            post.addProperty("item_id", id);
            post.addProperty("behot_time", System.currentTimeMillis() / 1000);
            post.addProperty("publish_time", System.currentTimeMillis() / 1000);
            post.addProperty("author_id", store.deviceUser);
            post.addProperty("author_name", s(store.me(), "name"));
            post.addProperty("source", s(store.me(), "name"));
            JsonArray categories = new JsonArray();
            categories.add("0");
            post.add("categories", categories);
            store.articles.add(post);
        }
        post.addProperty("list_style", style);
        post.addProperty("client_type", style);
        post.addProperty("title", title.isEmpty() ? content : title);
        post.addProperty("content", content);
        for (String field : new String[]{"rich_contents", "poi_info", "video"}) {
            if (r.json.has(field)) post.add(field, r.json.get(field));
        }
        if (r.json.has("forum_ids") && r.json.getAsJsonArray("forum_ids").size() > 0) {
            JsonObject tag = store.hashtags.get(r.json.getAsJsonArray("forum_ids").get(0).getAsString());
            if (tag != null) post.add("hashtag_info", store.hashtag(tag));
        }
        if (images.size() > 0) {
            JsonArray list = new JsonArray();
            for (JsonElement e : images) {
                String uri = e.isJsonObject() ? s(e.getAsJsonObject(), "uri") : e.getAsString();
                JsonObject image = store.media(uri);
                if (e.isJsonObject()) {
                    for (String size : new String[]{"width", "height"}) {
                        if (e.getAsJsonObject().has(size)) image.add(size, e.getAsJsonObject().get(size));
                    }
                }
                list.add(image);
            }
            post.add("image_list", list);
            post.add("large_image", list.get(0));
        }
        if (style == VIDEO && r.json.has("video_id")) {
            // the uploaded video, and the uploaded key frame as its cover
            JsonObject video = media(store, s(r.json, "video_id"), r);
            video.addProperty("id", s(r.json, "video_id"));
            video.addProperty("duration", r.json.has("video_duration") ? r.json.get("video_duration").getAsLong() : 0);
            post.add("video", video);
            if (r.json.has("thumb_uri")) post.add("large_image", media(store, s(r.json, "thumb_uri"), r));
        }
        if (root != null) {
            post.add("repost_article", store.cell(root));
            root.addProperty("repost_count", l(root, "repost_count") + 1);
        }
        return answer(0, "", post);
    }

    /** {uri, url_list, width, height} of an uploaded file, sized as the post's video. */
    private static JsonObject media(Store store, String uri, ApiServer.Request r) {
        JsonObject media = store.media(uri);
        media.addProperty("width", r.json.has("video_width") ? r.json.get("video_width").getAsInt() : 0);
        media.addProperty("height", r.json.has("video_height") ? r.json.get("video_height").getAsInt() : 0);
        return media;
    }

    /** message, desc and data {group_id, item_id, status, error_code}. */
    private static JsonObject answer(int code, String desc, JsonObject post) {
        JsonObject data = new JsonObject();
        data.addProperty("group_id", post == null ? 0 : l(post, "group_id"));
        data.addProperty("item_id", post == null ? 0 : l(post, "item_id"));
        data.addProperty("status", code == 0 ? 1 : 0);
        data.addProperty("error_code", code);
        data.addProperty("should_notify_update", code == 0);
        JsonObject answer = ok(data);
        if (code != 0) {
            answer.addProperty("message", "error");
            answer.addProperty("error_code", code);
        }
        answer.addProperty("desc", desc);
        return answer;
    }
}
