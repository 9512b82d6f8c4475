/*
 * Part of the stand-in for the app's API server: the data folder it answers from (articles, users, hashtags,
 * categories, notifications, hot words, files) and the state it keeps while it runs (follows, item actions,
 * votes, posts, uploads, profile edits, read notifications).
 */
package com.ss.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    final File dir;
    final String base;
    /** The cells, each with its "categories" (the streams it shows in); new posts are added. */
    final List<JsonObject> articles = Collections.synchronizedList(new ArrayList<>());
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> hashtags = new LinkedHashMap<>();
    final JsonObject categories;
    final List<JsonObject> notifications = new ArrayList<>();
    final JsonObject hotWords;
    final String deviceUser;
    final String smsCode;
    /** Ids of the users and sources, and of the forums (hashtags, topics), that the device user follows. */
    final Set<String> followedUsers = ConcurrentHashMap.newKeySet();
    final Set<String> followedForums = ConcurrentHashMap.newKeySet();
    final Set<Long> digged = ConcurrentHashMap.newKeySet();
    final Set<Long> buried = ConcurrentHashMap.newKeySet();
    final Set<Long> favoured = ConcurrentHashMap.newKeySet();
    final Set<Long> readNotifications = ConcurrentHashMap.newKeySet();
    /** Vote id: the options voted, by option id the count. */
    final Map<String, JsonObject> votes = new ConcurrentHashMap<>();
    final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);
    volatile boolean signedIn;

    Store(File dir, String base) throws IOException {
        this.dir = dir;
        this.base = base;
        for (JsonElement e : json("articles.json").getAsJsonArray()) articles.add(e.getAsJsonObject());
        JsonObject u = json("users.json").getAsJsonObject();
        deviceUser = u.get("device_user").getAsString();
        smsCode = u.get("sms_code").getAsString();
        for (JsonElement e : u.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            users.put(user.get("user_id").getAsString(), user);
            if (user.has("followed") && user.get("followed").getAsBoolean()) followedUsers.add(user.get("user_id").getAsString());
        }
        for (JsonElement e : json("hashtags.json").getAsJsonArray()) {
            JsonObject tag = e.getAsJsonObject();
            hashtags.put(tag.get("id").getAsString(), tag);
            if (tag.has("followed") && tag.get("followed").getAsBoolean()) followedForums.add(tag.get("id").getAsString());
        }
        categories = json("categories.json").getAsJsonObject();
        for (JsonElement e : json("notifications.json").getAsJsonArray()) notifications.add(e.getAsJsonObject());
        hotWords = json("hot_words.json").getAsJsonObject();
    }

    /** A data file; "/files/..." values become the server's URLs of those files. */
    private JsonElement json(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("\"/files/", "\"" + base + "/files/"));
    }

    static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long l(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    JsonObject article(long groupId) {
        synchronized (articles) {
            for (JsonObject a : articles) if (l(a, "group_id") == groupId) return a;
        }
        return null;
    }

    JsonObject me() {
        return users.get(deviceUser);
    }

    /** A cell as the device user sees it: its counts and the device user's digg, bury, favour and follow. */
    JsonObject cell(JsonObject a) {
        JsonObject c = a.deepCopy();
        long id = l(a, "group_id");
        c.addProperty("user_digg", digged.contains(id) ? 1 : 0);
        c.addProperty("user_bury", buried.contains(id) ? 1 : 0);
        c.addProperty("user_repin", favoured.contains(id) ? 1 : 0);
        c.addProperty("user_subscription", followedUsers.contains(s(a, "author_id")) ? 1 : 0);
        JsonObject author = users.get(s(a, "author_id"));
        if (author != null && !c.has("author_name")) c.addProperty("author_name", s(author, "name"));
        if (author != null && !c.has("author_avatar")) {
            c.add("author_avatar", JsonParser.parseString("{\"uri\":\"\",\"url_list\":[{\"url\":\"" + s(author, "avatar_url") + "\"}]}"));
        }
        return c;
    }

    /** A picture or media file as the app reads it: {uri, url_list: [{url}]}; a uri that is no URL is served at /files/. */
    JsonObject media(String uri) {
        JsonObject media = new JsonObject();
        media.addProperty("uri", uri);
        JsonArray urls = new JsonArray();
        JsonObject url = new JsonObject();
        url.addProperty("url", uri.startsWith("http") ? uri : base + "/files/" + uri);
        urls.add(url);
        media.add("url_list", urls);
        return media;
    }

    /** A user as the device user sees it; isFollowingFlag gives is_following (boolean) beside user_subscription. */
    JsonObject user(JsonObject u, boolean isFollowingFlag) {
        JsonObject c = u.deepCopy();
        c.remove("followed");
        c.remove("following");
        c.remove("forums");
        String id = s(u, "user_id");
        boolean following = followedUsers.contains(id);
        c.addProperty("id", Long.parseLong(id));
        if (isFollowingFlag) c.addProperty("is_following", following);
        else c.addProperty("user_subscription", following ? 1 : 0);
        c.addProperty("follower_count", followers(id).size());
        c.addProperty("fans_count", followers(id).size());
        c.addProperty("post_count", posts(id).size());
        return c;
    }

    /** The ids of those following user [id]: the users whose data says so, and the device user by its follows. */
    List<String> followers(String id) {
        List<String> out = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (s(u, "user_id").equals(deviceUser)) continue;
            if (u.has("following") && u.getAsJsonArray("following").toString().contains("\"" + id + "\"")) out.add(s(u, "user_id"));
        }
        if (followedUsers.contains(id)) out.add(deviceUser);
        return out;
    }

    /** The ids that user [id] follows. */
    List<String> following(String id) {
        if (id.equals(deviceUser)) return new ArrayList<>(followedUsers);
        List<String> out = new ArrayList<>();
        JsonObject u = users.get(id);
        if (u != null && u.has("following")) for (JsonElement e : u.getAsJsonArray("following")) out.add(e.getAsString());
        return out;
    }

    /** A hashtag as the device user sees it. */
    JsonObject hashtag(JsonObject t) {
        JsonObject c = t.deepCopy();
        c.remove("followed");
        String id = s(t, "id");
        boolean following = followedForums.contains(id);
        c.addProperty("forum_id", Long.parseLong(id));
        c.addProperty("user_subscription", following ? 1 : 0);
        c.addProperty("follower_count", l(t, "follower_count") + (following ? 1 : 0));
        int talk = 0;
        synchronized (articles) {
            for (JsonObject a : articles) if (a.toString().contains("\"forum_id\":" + id)) talk++;
        }
        c.addProperty("talk_count", Math.max(talk, (int) l(t, "talk_count")));
        return c;
    }

    /** The live cells of user [authorId], newest first. */
    List<JsonObject> posts(String authorId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (articles) {
            for (JsonObject a : articles) if (!a.has("delete") && s(a, "author_id").equals(authorId)) out.add(a);
        }
        out.sort((x, y) -> Long.compare(l(y, "behot_time"), l(x, "behot_time")));
        return out;
    }

    /** A page of a list by cursor (an offset): {list name: items, has_more, cursor, next_cursor}. */
    static JsonObject page(String name, List<? extends JsonElement> items, int cursor, int count) {
        JsonArray list = new JsonArray();
        int end = Math.min(items.size(), cursor + Math.max(count, 1));
        for (int i = Math.max(cursor, 0); i < end; i++) list.add(items.get(i));
        JsonObject data = new JsonObject();
        data.add(name, list);
        data.addProperty("has_more", end < items.size());
        data.addProperty("cursor", end);
        data.addProperty("next_cursor", end);
        return data;
    }

    long newId() {
        return ids.incrementAndGet();
    }
}
