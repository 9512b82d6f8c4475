/*
 * Checks that isSubscribeTab on a bare SubscribeFollowFragment follows the category set on it:
 * false with no category, true for id "72", and false again after switching to "0".
 */
package com.ss.android.application.subscribe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.subscribe.SubscribeFollowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowTabRuleTest {

    @Test
    public void aCategoryDecidesAloneWhetherTheFeedIsTheFollowTabs() {
        SubscribeFollowFragment feed = new SubscribeFollowFragment();
        // No category and no main page: not the follow tab.
        assertFalse(feed.isSubscribeTab());
        feed.setCategory(new CategoryItem("72", null));
        assertTrue(feed.isSubscribeTab());
        // A later category replaces the earlier answer instead of keeping it.
        feed.setCategory(new CategoryItem("0", null));
        assertFalse(feed.isSubscribeTab());
    }
}
