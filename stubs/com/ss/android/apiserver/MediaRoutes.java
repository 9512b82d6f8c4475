/*
 * Part of the stand-in for the app's API server: image and video uploads (kept in memory and served back) and
 * the files of its data folder (data/files/, at /files/<name>).
 */
package com.ss.android.apiserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.ss.android.apiserver.ApiServer.ok;

final class MediaRoutes {
    private MediaRoutes() {
    }

    static void register(ApiServer server) {
        Store store = server.store;
        Map<String, byte[]> uploads = new ConcurrentHashMap<>();
        server.route("/image/upload", r -> upload(server, uploads, r, "image"));
        server.route("/video/upload", r -> upload(server, uploads, r, "video"));
        server.route("files", r -> {
            String name = r.path.substring("/files/".length());
            byte[] uploaded = uploads.get(name);
            File file = new File(new File(store.dir, "files"), name);
            if (uploaded == null && (name.contains("..") || !file.isFile())) return null;
            String type = uploaded != null ? null : Files.probeContentType(file.toPath());
            return new ApiServer.Reply(200, type == null ? "application/octet-stream" : type,
                    uploaded != null ? uploaded : ApiServer.read(file));
        });
    }

    /** Keeps the part [field] under a new uri; data {uri, url_list: [{url}]} (a video: vid too). */
    private static Object upload(ApiServer server, Map<String, byte[]> uploads, ApiServer.Request r, String field) {
        byte[] file = r.files.get(field);
        if (file == null || file.length == 0) return ApiServer.error(2, "no " + field + " part");
        String name = r.fileNames.get(field);
        String uri = "upload/" + server.store.newId() + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        uploads.put(uri, file);
        JsonObject data = server.store.media(uri);
        if (field.equals("video")) data.addProperty("vid", uri);
        return ok(data);
    }
}
