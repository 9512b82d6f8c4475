/*
 * Part of the stand-in for the app's API server: search over the titles, hashtags and users it holds
 * (suggestions, hot words, hot hashtags, the results data and the results page).
 */
package com.ss.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.ss.android.apiserver.ApiServer.ok;
import static com.ss.android.apiserver.Store.l;
import static com.ss.android.apiserver.Store.s;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("api:search/type_ahead", r -> {
            String query = r.p("query", "").toLowerCase(Locale.ROOT);
            JsonArray suggestions = new JsonArray();
            if (!query.isEmpty()) {
                for (String text : texts(store)) {
                    int start = text.toLowerCase(Locale.ROOT).indexOf(query);
                    if (start < 0) continue;
                    JsonObject s = new JsonObject();
                    s.addProperty("keyword", text);
                    s.addProperty("start", start);
                    s.addProperty("end", start + query.length());
                    suggestions.add(s);
                }
            }
            JsonObject data = new JsonObject();
            data.add("suggestions", suggestions);
            return ok(data);
        });
        server.route("api:search/hot_words", r -> ok(store.hotWords.deepCopy()));
        server.route("api:search/hot_hashtags", r -> {
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject t : store.hashtags.values()) tags.add(store.hashtag(t));
            tags.sort((a, b) -> Long.compare(l(b, "talk_count"), l(a, "talk_count")));
            JsonArray data = new JsonArray();
            tags.forEach(data::add);
            return ok(data);
        });
        server.route("api:web/general/search", r -> ok(results(store, r.p("keyword", r.p("query", "")), r.i("offset", 0), r.i("count", 10))));
        // The results page the search web view opens.
        server.route("api:search_v2", r -> {
            JsonObject results = results(store, r.p("query", r.p("keyword", "")), 0, 50);
            StringBuilder html = new StringBuilder("<html><body><h3>").append(escape(r.p("query", ""))).append("</h3>");
            for (JsonElement e : results.getAsJsonArray("users")) html.append("<p class='user'>").append(escape(s(e.getAsJsonObject(), "name"))).append("</p>");
            for (JsonElement e : results.getAsJsonArray("hashtags")) html.append("<p class='hashtag'>#").append(escape(s(e.getAsJsonObject(), "name"))).append("</p>");
            for (JsonElement e : results.getAsJsonArray("articles")) html.append("<p class='article'>").append(escape(s(e.getAsJsonObject(), "title"))).append("</p>");
            return new ApiServer.Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static List<String> texts(Store store) {
        List<String> out = new ArrayList<>();
        synchronized (store.articles) {
            for (JsonObject a : store.articles) if (!a.has("delete")) out.add(s(a, "title"));
        }
        for (JsonObject t : store.hashtags.values()) out.add(s(t, "name"));
        for (JsonObject u : store.users.values()) out.add(s(u, "name"));
        return out;
    }

    /** The articles (a page of them), hashtags and users whose title or name holds the keyword. */
    private static JsonObject results(Store store, String keyword, int offset, int count) {
        String q = keyword.toLowerCase(Locale.ROOT);
        List<JsonElement> articles = new ArrayList<>();
        synchronized (store.articles) {
            for (JsonObject a : store.articles) {
                if (!a.has("delete") && !q.isEmpty() && (s(a, "title") + " " + s(a, "content")).toLowerCase(Locale.ROOT).contains(q)) articles.add(store.cell(a));
            }
        }
        JsonObject data = Store.page("articles", articles, offset, count);
        JsonArray tags = new JsonArray();
        for (JsonObject t : store.hashtags.values()) if (!q.isEmpty() && s(t, "name").toLowerCase(Locale.ROOT).contains(q)) tags.add(store.hashtag(t));
        JsonArray users = new JsonArray();
        for (JsonObject u : store.users.values()) if (!q.isEmpty() && s(u, "name").toLowerCase(Locale.ROOT).contains(q)) users.add(store.user(u, true));
        data.add("hashtags", tags);
        data.add("users", users);
        data.addProperty("keyword", keyword);
        return data;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
