/*
 * Stands in for the media upload SDK (not served): its uploader sends an image or video file to the app's API
 * server (ApiUrls.imageUploadUrl, /image/upload, part "image"; /video/upload, part "video") through the app's HTTP
 * client and gives back what the server keeps it under (an image's uri, a video's vid).
 */
package com.ss.ttuploader;

import com.bytedance.i18n.business.framework.legacy.service.url.ApiUrls;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.network.AbsNetworkClient;

import java.io.File;
import java.io.IOException;

public final class TTMediaUploader {

    /** Uploads the image file; gives its server uri. */
    public String uploadImage(File file, String mimeType) throws IOException {
        return upload(ApiUrls.imageUploadUrl, "image", mimeType == null ? "image/jpeg" : mimeType, file).get("uri").getAsString();
    }

    /** Uploads the video file; gives its server video id. */
    public String uploadVideo(File file) throws IOException {
        return upload(ApiUrls.imageUploadUrl.replace("/image/upload", "/video/upload"), "video", "video/mp4", file).get("vid").getAsString();
    }

    private static JsonObject upload(String url, String field, String mimeType, File file) throws IOException {
        if (!file.isFile()) throw new IOException("no file " + file);
        JsonObject answer = JsonParser.parseString(AbsNetworkClient.getDefault().uploadFile(url, field, mimeType, file)).getAsJsonObject();
        if (!"success".equals(answer.has("message") ? answer.get("message").getAsString() : null) || !answer.has("data")) {
            throw new IOException("upload refused: " + answer);
        }
        return answer.getAsJsonObject("data");
    }
}
