/*
 * Checks that the main page's EventBus index has an entry for each of six classes, each listing
 * the expected number of subscriber methods.
 */
package com.bytedance.i18n.business.mainpage;

import static org.junit.Assert.assertEquals;

import com.ss.android.application.app.mainpage.BottomTabMainActivity;
import com.ss.android.application.app.mainpage.CategoryFeedFragment;
import com.ss.android.application.app.mainpage.DiscoveryFragment;
import com.ss.android.application.app.mainpage.MainPageHelper;
import com.ss.android.application.app.mainpage.SubscribeTabFragment;
import com.ss.android.application.app.nativeprofile.NativeProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPageEventBusIndexTest {

    @Test
    public void everyEntryOfTheMainPageIndexResolves() {
        // getSubscriberMethods looks each named method up on its class and throws when one is missing.
        EventBusIndex index = new EventBusIndex();
        Class<?>[] classes = {MainPageHelper.class, BottomTabMainActivity.class, NativeProfileFragment.class,
                DiscoveryFragment.class, CategoryFeedFragment.class, SubscribeTabFragment.class};
        // Counts line up by position with the classes above, for example 12 for
        // BottomTabMainActivity, so both arrays must change together.
        int[] counts = {2, 12, 5, 1, 12, 3};
        for (int i = 0; i < classes.length; i++) {
            // A null entry for a class would fail here with a NullPointerException before any
            // count is compared.
            assertEquals(counts[i], index.getSubscriberInfo(classes[i]).getSubscriberMethods().length);
        }
    }
}
