/*
 * Feeds AppSettingsManager a fixed JSON object through setProvider and checks what
 * SearchSettingStore holds after load. A present search_setting replaces the stored hot hashtag
 * count. A settings object without that key leaves the earlier value in place.
 */
package com.ss.android.application.app.search;

import static org.junit.Assert.assertEquals;

import com.ss.android.application.app.core.AppSettingsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's search setting reaches SearchSettingStore when the app settings load. */
@RunWith(RobolectricTestRunner.class)
public class SearchSettingStoreTest {

    /**
     * Each call builds a fresh manager, so anything kept between loads lives only in
     * SearchSettingStore's holder.
     */
    private static void load(String json) throws Exception {
        final JSONObject settings = new JSONObject(json);
        AppSettingsManager manager = new AppSettingsManager();
        manager.setProvider(() -> settings);
        manager.load();
    }

    @Test
    public void searchSettingIsStoredOnLoad() throws Exception {
        load("{\"search_setting\":{\"hot_hashtag_max_display_count\":8}}");
        assertEquals(8, SearchSettingStore.getSettingHolder().getValue().getHotHashTagMaxDisplayCount());
    }

    @Test
    public void settingsWithoutTheSearchModelKeepTheStoredValue() throws Exception {
        load("{\"search_setting\":{\"hot_hashtag_max_display_count\":3}}");
        load("{}");
        assertEquals(3, SearchSettingStore.getSettingHolder().getValue().getHotHashTagMaxDisplayCount());
    }
}
