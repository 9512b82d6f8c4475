/*
 * Covers two unrelated helpers. The first is the image preload header: it is parsed into byte
 * ranges of a response body, and the gzipped JSON range is read back as plain text. The second is
 * the share-download helpers: they find a video by its key in the app's download directory, and
 * report it missing until a file with that name exists there.
 */
package com.ss.android.framework.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.ss.android.application.article.share.download.ShareDownloadUtil;
import com.ss.android.application.social.SocialFileHelper;
import com.ss.android.framework.retrofit.interceptor.PreloadInfo;
import com.ss.android.framework.retrofit.utils.ImagePreloadHelper;
import com.ss.android.framework.retrofit.utils.PreloadValidityKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PreloadAndShareTest {

    @Test
    public void preloadHeaderGivesTheGzippedJsonSectionOfTheBody() throws Exception {
        String json = "{\"message\":\"success\"}";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The section bytes are taken only after the try block has closed the gzip stream, since
        // closing writes the gzip trailer.
        byte[] section = zipped.toByteArray();
        // The JSON range starts at 0 and spans the gzipped section. The single image entry starts
        // right after it and is 3 bytes long, which matches the three bytes appended to the body
        // below.
        String header = "{\"json\":{\"start\":0,\"size\":" + section.length + "},"
                + "\"images\":{\"data\":[{\"uri\":\"img/1\",\"start\":" + section.length + ",\"size\":3}]}}";

        PreloadInfo info = ImagePreloadHelper.INSTANCE.parseHeaderPreload(header);
        assertTrue(PreloadValidityKt.isPreloadValid(info));
        // Text that is not JSON yields null, while "{}" parses into an object that isPreloadValid
        // rejects.
        assertNull(ImagePreloadHelper.INSTANCE.parseHeaderPreload("not json"));
        assertFalse(PreloadValidityKt.isPreloadValid(ImagePreloadHelper.INSTANCE.parseHeaderPreload("{}")));

        // The body is laid out as the header describes: gzipped JSON first, then the three image
        // bytes.
        Buffer body = new Buffer().write(section).write(new byte[] {1, 2, 3});
        // The returned stream yields the unzipped JSON range only; the trailing image bytes do not
        // appear in what is read.
        InputStream stream = ImagePreloadHelper.INSTANCE.openPreloadStream(body, info);
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] chunk = new byte[256];
        int n;
        // The loop stops on 0 or -1, so it ends at end of stream.
        while ((n = stream.read(chunk)) > 0) {
            read.write(chunk, 0, n);
        }
        assertEquals(json, new String(read.toByteArray(), StandardCharsets.UTF_8));
    }

    @Test
    public void sharedVideosAreFoundByTheirKeyInTheDownloadFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String key = ShareDownloadUtil.getShareVideoDownloadKey("v42");
        // The key is the id followed by ".mp4".
        assertEquals("v42.mp4", key);
        assertFalse(ShareDownloadUtil.isVideoDownloaded(key, activity));
        // While no file exists, getFileUribyKey returns Uri.EMPTY rather than null.
        assertEquals(Uri.EMPTY, ShareDownloadUtil.getFileUribyKey(key));

        // The file is written under getDownloadDir(activity, true) with the key as its name. Two
        // bytes are enough for isVideoDownloaded to report it as present.
        File file = new File(SocialFileHelper.getDownloadDir(activity, true), key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 1});
        }
        assertTrue(ShareDownloadUtil.isVideoDownloaded(key, activity));
        assertNotNull(ShareDownloadUtil.getFileUribyKey(key));
    }
}
