/*
 * Checks three separate pieces of the publishing code under Robolectric. The first is how
 * TopicUtils counts and lists the kinds of rich-text spans in a title. The second is how
 * UgcVideoPublisher.create folds publish info, an uploaded video and a song id into one JSON
 * request body. The third is that the draft Room database opens with its ugc_draft table. The
 * shared SPANS list feeds the first two tests.
 */
package com.ss.android.article.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.Room;

import com.ss.android.article.ugc.bean.TitleRichContent;
import com.ss.android.article.ugc.bean.TopicUtils;
import com.ss.android.article.ugc.draft.room.UgcDraftDao_Impl;
import com.ss.android.article.ugc.draft.room.UgcDraftDb;
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams;
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo;
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo;
import com.ss.android.article.ugc.publish.video.UgcVideoPublisher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UgcPublishPiecesTest {

    /**
     * Four spans, each four characters long, at offsets 0, 5, 10 and 15: two hashtags (one ending
     * in 0L, one in 77L), a mention carrying 5L and a link.
     */
    private static final List<TitleRichContent> SPANS = Arrays.asList(
            new TitleRichContent(null, "#new", 0, 4, TitleRichContent.TYPE_HASHTAG, null, null, 0L),
            new TitleRichContent(null, "#old", 5, 4, TitleRichContent.TYPE_HASHTAG, null, null, 77L),
            new TitleRichContent(null, "@amy", 10, 4, TitleRichContent.TYPE_MENTION, null, 5L, null),
            new TitleRichContent("https://a.test", "link", 15, 4, TitleRichContent.TYPE_LINK, null, null, null));

    @Test
    public void topicCountsFollowTheSpanKinds() {
        assertEquals(1, TopicUtils.getSelfTopicCount(SPANS));
        assertEquals(1, TopicUtils.mentionCount(SPANS));
        assertEquals(1, TopicUtils.linkCount(SPANS));
        // Two hashtags give a self-topic count of 1, while topicIds lists only 77, so the hashtag
        // carrying 0L is left out of the id list.
        assertEquals("77", TopicUtils.topicIds(SPANS));
    }

    @Test
    public void videoPublishBodyCarriesTheUploadedVideoAndTheTitle() throws Exception {
        UgcVideoPublishInfo info = new UgcVideoPublishInfo("hello", SPANS, new long[] {77L}, null, null, null,
                "file:///frame.jpg", null, true, null, new UgcPostNormalParams(), null);
        UgcVideoUploadInfo upload = new UgcVideoUploadInfo("/v.mp4", 720, 1280, 3000L, null, null);
        upload.setVideoId("vid-1");
        // The third argument lands in song_id, and the id set on the upload just above, not its
        // local path, goes out as video_id.
        JSONObject body = UgcVideoPublisher.create(info, upload, 9L);
        assertEquals("hello", body.getString("title"));
        assertEquals("vid-1", body.getString("video_id"));
        assertEquals(9L, body.getLong("song_id"));
        // forum_ids comes from the long array passed to the publish info, here the single 77.
        assertEquals(77L, body.getJSONArray("forum_ids").getLong(0));
        // All four spans are serialized, the mention and the link as well as both hashtags.
        assertEquals(4, body.getJSONArray("rich_contents").length());
    }

    @Test
    public void draftDatabaseOpensWithItsTable() {
        // Room rejects queries on the main thread unless they are allowed, and Robolectric runs
        // the test on the main thread; the in-memory database leaves no file behind.
        UgcDraftDb db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UgcDraftDb.class)
                .allowMainThreadQueries().build();
        assertTrue(db.getDraftDao() instanceof UgcDraftDao_Impl);
        // Finding the row in sqlite_master shows the table was created when the database opened;
        // try-with-resources closes the cursor before the database is closed below.
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = ? AND name = ?",
                new Object[] {"table", "ugc_draft"})) {
            assertEquals(1, c.getCount());
        }
        db.close();
    }
}
