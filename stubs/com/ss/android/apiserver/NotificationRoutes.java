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
        server.route("api:notification/list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject n : store.notifications) {
                JsonObject c = n.deepCopy();
                c.addProperty("is_read", store.readNotifications.contains(l(n, "id")));
                list.add(c);
            }
            return ok(Store.page("notifications", list, r.i("cursor", r.i("offset", 0)), r.i("count", 20)));
        });
        server.route("api:notification/count", r -> ok(counts(store)));
        server.route("api:notification/info", r -> ok(counts(store)));
        // Marks the notifications of "ids" (comma-separated) or "id" read; with neither, all of them.
        server.route("api:notification/read", r -> {
            String ids = r.p("ids", r.p("id", ""));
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
