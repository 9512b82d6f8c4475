/*
 * Drives the bottom tab bar of BottomTabMainActivity under Robolectric and checks what the
 * notification tab hosts and how the election tab builds its category map. The first test clicks a
 * tab, idles the main looper so the fragment transaction runs, then walks from the activity's tab
 * container into the tab's child fragment manager. The second test writes into the process-wide
 * CategoryManager singleton for tab type 16 and empties that entry at the end, so later tests in
 * the same process read no leftover categories.
 */
package com.ss.android.application.app.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.category.CategoryManager;
import com.ss.android.article.master.id.R;
import com.ss.android.notification.NotificationPageFragmentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainPageTabsTest {

    @Test
    public void notificationTabShowsTheNotificationPageAndRefreshesItOnTabChanges() {
        BottomTabMainActivity activity = Robolectric.setupActivity(BottomTabMainActivity.class);
        LinearLayout bar = activity.findViewById(R.id.bottom_tab_bar);
        // Index 3 is the fourth child of the bar. The click only queues the tab switch, so the
        // main looper must be idled before the fragment lookups below.
        bar.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();

        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_tab_content);
        assertTrue(tab instanceof NotificationTabFragment);
        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof NotificationPageFragmentImpl);
        assertNotNull(page.getView().findViewById(R.id.notification_empty_text));

        NotificationPageFragmentImpl impl = (NotificationPageFragmentImpl) page;
        int before = impl.getRefreshCount();
        ((NotificationTabFragment) tab).onTabChanged(null);
        assertEquals(before + 1, impl.getRefreshCount());
        assertEquals(1, impl.getLastRefreshReason());
    }

    @Test
    public void electionTabFallsBackToItsOwnCategory() {
        ElectionTabFragment fragment = new ElectionTabFragment();
        Map<String, CategoryItem> map = fragment.getCategoryMap();
        assertEquals(1, map.size());
        assertEquals("35", map.get("35").category);

        CategoryItem a = new CategoryItem("36", "A");
        CategoryItem b = new CategoryItem("37", "B");
        b.default_add = true;
        // Only b is marked default_add, and the map then holds just "37" in place of "35". Tab
        // type 16's categories replace the fallback, and only the default-added one is kept.
        CategoryManager.getInstance(null).mTabCategories.setTabCategories(16, java.util.Arrays.asList(a, b));
        map = fragment.getCategoryMap();
        assertEquals(1, map.size());
        assertTrue(map.containsKey("37"));
        assertEquals("37", fragment.getDefaultCategory().category);
        // Resets the shared singleton for the next test. This line is skipped if an assertion
        // above fails.
        CategoryManager.getInstance(null).mTabCategories.setTabCategories(16, java.util.Collections.emptyList());
    }
}
