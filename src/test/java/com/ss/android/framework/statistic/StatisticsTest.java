/*
 * Sends a PackageFoundStatistic through ShareEventSender, then polls AppLog's recorded events
 * until one named package_found appears. It checks that the event holds the pkg field passed in
 * and an _ad_flag of 1, which the JSON given to the statistic does not contain.
 */
package com.ss.android.framework.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bytedance.i18n.business.share.event.ShareEventSender;
import com.ss.android.article.pagenewark.boot.main.PackageFoundStatistic;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void sentEventReachesAnalyticsWithItsFieldsAndMergedParams() throws Exception {
        ShareEventSender.INSTANCE.sendEvent(new PackageFoundStatistic(new JSONObject().put("pkg", "com.example.app")));

        AppLog.Event event = awaitEvent("package_found");
        assertEquals(1, event.params.getInt("_ad_flag"));
        assertEquals("com.example.app", event.params.getString("pkg"));
    }

    private static AppLog.Event awaitEvent(String name) throws InterruptedException {
        // Up to 100 polls 20 ms apart, about two seconds, which allows the event to be recorded
        // after sendEvent has returned.
        for (int i = 0; i < 100; i++) {
            for (AppLog.Event event : AppLog.getEvents()) {
                if (name.equals(event.name)) {
                    return event;
                }
            }
            Thread.sleep(20);
        }
        // assertNotNull on null always fails, so the test reports which event never arrived.
        assertNotNull("no " + name + " event", null);
        return null;
    }
}
