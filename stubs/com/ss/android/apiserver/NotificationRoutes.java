/*
 * Part of the stand-in for the app's API server: the notifications of its data (notifications.json), paged
 * by cursor, with the read state it keeps.
 */
package com.ss.android.apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ss.android.apiserver.ApiServer.ok;
import static com.ss.android.apiserver.Store.l;

final class NotificationRoutes {
    private NotificationRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        // The page sits beside "data" (has_more, cursor, max_cursor), as the notification page reads it; each
        // item as a NotificationItem: msg_id, list_id, content, content_media, user, read status.
        server.route("api:notification/list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject n : store.notifications) {
                JsonObject c = n.deepCopy();
                c.addProperty("msg_id", l(n, "id"));
                c.addProperty("list_id", 1);
                c.addProperty("status", store.readNotifications.contains(l(n, "id")) ? 1 : 0);
                JsonObject user = new JsonObject();
                user.add("user_id", n.get("user_id"));
                user.add("screen_name", n.get("user_name"));
                user.add("avatar_url", n.get("avatar_url"));
                c.add("user", user);
                JsonObject media = new JsonObject();
                media.add("ref_thumb_url", n.get("avatar_url"));
                c.add("content_media", media);
                list.add(c);
            }
            JsonObject page = Store.page("data", list, r.i("max_cursor", r.i("cursor", r.i("offset", 0))), r.i("count", 20));
            JsonObject answer = ok(page.get("data"));
            answer.add("has_more", page.get("has_more"));
            answer.add("cursor", page.get("cursor"));
            answer.add("max_cursor", page.get("cursor"));
            return answer;
        });
        server.route("api:notification/count", r -> ok(counts(store)));
        server.route("api:notification/info", r -> ok(counts(store)));
        // Marks the notifications of "msg_ids" (the JSON body's list), "ids" (comma-separated) or "id" read; with
        // none, all of them.
        server.route("api:notification/read", r -> {
            String ids = r.json.has("msg_ids") ? r.json.get("msg_ids").toString().replaceAll("[\\[\\]\" ]", "")
                    : r.p("ids", r.p("id", ""));
            for (JsonObject n : store.notifications) {
                if (ids.isEmpty() || ("," + ids + ",").contains("," + l(n, "id") + ",")) store.readNotifications.add(l(n, "id"));
            }
            return ok(counts(store));
        });
    }

    private static JsonObject counts(Store store) {
        int unread = 0;
        for (JsonObject n : store.notifications) if (!store.readNotifications.contains(l(n, "id"))) unread++;
        JsonObject data = new JsonObject();
        data.addProperty("count", unread);
        data.addProperty("unread_count", unread);
        data.addProperty("total", store.notifications.size());
        return data;
    }
}
