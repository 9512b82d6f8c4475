/*
 * Part of the stand-in for the app's API server: follows and subscriptions (follow and unfollow of users,
 * sources, hashtags and topics; the followed list, the source and topic categories, follower and following
 * lists, recommendations, hashtag and topic pages, active users).
 */
package com.ss.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ss.android.apiserver.ApiServer.ok;
import static com.ss.android.apiserver.Store.s;

final class FollowRoutes {
    private FollowRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        // 23 follows a user or source, 24 unfollows it.
        server.route("api:subscription/action", r -> {
            String id = r.p("id", "");
            if (!store.users.containsKey(id)) return ApiServer.error(4, "no such user");
            int action = r.i("action", 0);
            if (action == 23) store.followedUsers.add(id);
            else if (action == 24) store.followedUsers.remove(id);
            else return ApiServer.error(3, "unknown action " + action);
            return ok(store.user(store.users.get(id), false));
        });
        // 30 follows a hashtag or topic, 31 unfollows it.
        server.route("api:forum/action", r -> {
            String id = r.p("forum_id", r.p("topic_id", ""));
            if (!store.hashtags.containsKey(id) && !store.categories.getAsJsonArray("football").toString().contains("\"id\":\"" + id + "\"")) {
                return ApiServer.error(4, "no such forum");
            }
            int action = r.i("action", 0);
            if (action == 30) store.followedForums.add(id);
            else if (action == 31) store.followedForums.remove(id);
            else return ApiServer.error(3, "unknown action " + action);
            return ok(new JsonObject());
        });
        // Football competitions and their teams (categories.json "football"), has_subscribe by the follows.
        server.route("api:sports/football/candidate_list", r -> {
            JsonArray data = store.categories.getAsJsonArray("football").deepCopy();
            for (JsonElement c : data) {
                for (JsonElement t : c.getAsJsonObject().getAsJsonArray("teams")) {
                    t.getAsJsonObject().addProperty("has_subscribe", store.followedForums.contains(s(t.getAsJsonObject(), "id")));
                }
            }
            return ok(data);
        });
        server.route("api:subscription/subscribed_list", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (String id : store.following(r.p("user_id", store.deviceUser))) {
                JsonObject u = store.users.get(id);
                if (u == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("type", 2);
                item.add("user", store.user(u, true));
                items.add(item);
            }
            if (r.p("user_id", store.deviceUser).equals(store.deviceUser)) {
                for (String id : store.followedForums) {
                    JsonObject item = new JsonObject();
                    JsonObject tag = store.hashtags.get(id);
                    if (tag == null) continue;
                    item.addProperty("type", tag.has("type") ? tag.get("type").getAsInt() : 3);
                    item.add("topic", store.hashtag(tag));
                    items.add(item);
                }
            }
            JsonObject data = Store.page("items", items, r.i("cursor", 0), r.i("count", 20));
            data.addProperty("following_type", r.i("following_type", 0));
            return ok(data);
        });
        // Source categories: categories.json "media" [{id, name, sources: [user ids]}].
        server.route("api:subscription/media_category", r -> {
            JsonObject data = new JsonObject();
            JsonArray top = new JsonArray();
            JsonArray collapse = new JsonArray();
            for (JsonElement e : store.categories.getAsJsonArray("media")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject group = new JsonObject();
                group.add("id", c.get("id"));
                group.add("name", c.get("name"));
                group.addProperty("has_more", false);
                group.add("source", users(store, c.getAsJsonArray("sources"), false));
                top.add(group);
                JsonObject title = new JsonObject();
                title.add("title", c.get("name"));
                title.add("category", new JsonArray());
                title.getAsJsonArray("category").add(group);
                collapse.add(title);
            }
            data.add("top", top);
            data.add("collapse", collapse);
            return ok(data);
        });
        // Topic categories: categories.json "forums" [{id, name, forums: [hashtag ids]}].
        server.route("api:subscription/forum_category", r -> {
            JsonObject data = new JsonObject();
            JsonArray top = new JsonArray();
            for (JsonElement e : store.categories.getAsJsonArray("forums")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject group = new JsonObject();
                group.add("id", c.get("id"));
                group.add("name", c.get("name"));
                JsonArray list = new JsonArray();
                for (JsonElement id : c.getAsJsonArray("forums")) list.add(store.hashtag(store.hashtags.get(id.getAsString())));
                group.add("forum_list", list);
                top.add(group);
            }
            data.add("top", top);
            data.add("other", new JsonObject());
            return ok(data);
        });
        server.route("api:subscription/category_followers", r -> ok(users(store, media(store, r.p("category_id", "")), false)));
        server.route("api:subscription/category_following", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : users(store, media(store, r.p("category_id", "")), false)) list.add(e);
            return ok(Store.page("source", list, r.i("cursor", 0), r.i("count", 20)));
        });
        server.route("api:user/following", r -> ok(Store.page("data",
                list(users(store, ids(store.following(r.p("user_id", store.deviceUser))), true)), r.i("cursor", 0), r.i("count", 20))));
        server.route("api:user/profile/following", r -> ok(Store.page("data",
                list(users(store, ids(store.following(r.p("user_id", store.deviceUser))), true)), r.i("cursor", 0), r.i("count", 20))));
        server.route("api:user/profile/follower", r -> ok(Store.page("data",
                list(users(store, ids(store.followers(r.p("user_id", store.deviceUser))), true)), r.i("cursor", 0), r.i("count", 20))));
        server.route("api:forum/followers", r -> {
            String forum = r.p("forum_id", "");
            List<String> ids = new ArrayList<>();
            for (JsonObject u : store.users.values()) {
                if (u.has("forums") && u.getAsJsonArray("forums").toString().contains("\"" + forum + "\"")) ids.add(s(u, "user_id"));
            }
            if (store.followedForums.contains(forum)) ids.add(store.deviceUser);
            return ok(Store.page("data", list(users(store, ids(ids), true)), r.i("cursor", 0), r.i("count", 20)));
        });
        server.route("api:subscription/sort_list", r -> {
            JsonObject data = new JsonObject();
            JsonObject hashtag = new JsonObject();
            JsonArray forums = new JsonArray();
            for (JsonObject t : store.hashtags.values()) if (!store.followedForums.contains(s(t, "id"))) forums.add(store.hashtag(t));
            hashtag.add("forum", forums);
            JsonObject source = new JsonObject();
            JsonArray users = new JsonArray();
            for (JsonObject u : store.users.values()) {
                if (!s(u, "user_id").equals(store.deviceUser) && !store.followedUsers.contains(s(u, "user_id"))) users.add(store.user(u, false));
            }
            source.add("user", users);
            data.add("hashtag", hashtag);
            data.add("source", source);
            return ok(data);
        });
        server.route("api:hashtag/info", r -> forum(store, r));
        server.route("api:topic/info", r -> forum(store, r));
        server.route("api:community/active_users", r -> {
            String forum = r.p("forum_id", "");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject u : store.users.values()) {
                boolean active = forum.isEmpty() || (u.has("forums") && u.getAsJsonArray("forums").toString().contains("\"" + forum + "\""));
                if (active && !s(u, "user_id").equals(store.deviceUser)) list.add(store.user(u, true));
            }
            return ok(Store.page("active_users", list, r.i("offset", 0), r.i("limit", 20)));
        });
    }

    private static JsonObject forum(Store store, ApiServer.Request r) {
        JsonObject tag = store.hashtags.get(r.p("forum_id", ""));
        if (tag == null) return null;
        JsonObject data = store.hashtag(tag);
        JsonArray active = new JsonArray();
        for (JsonObject u : store.users.values()) {
            if (u.has("forums") && u.getAsJsonArray("forums").toString().contains("\"" + s(tag, "id") + "\"")) {
                JsonObject user = store.user(u, true);
                // the page's active users read is_following as 0 or 1
                user.addProperty("is_following", user.get("is_following").getAsBoolean() ? 1 : 0);
                active.add(user);
            }
        }
        data.add("active_users", active);
        return ok(data);
    }

    private static JsonArray media(Store store, String categoryId) {
        for (JsonElement e : store.categories.getAsJsonArray("media")) {
            if (s(e.getAsJsonObject(), "id").equals(categoryId)) return e.getAsJsonObject().getAsJsonArray("sources");
        }
        return new JsonArray();
    }

    private static JsonArray ids(List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) out.add(id);
        return out;
    }

    private static JsonArray users(Store store, JsonArray ids, boolean isFollowingFlag) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject u = store.users.get(id.getAsString());
            if (u != null) out.add(store.user(u, isFollowingFlag));
        }
        return out;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e);
        return out;
    }
}
