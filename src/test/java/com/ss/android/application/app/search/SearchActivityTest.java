package com.ss.android.application.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.application.app.search.view.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The boot chain sets the search screen on SearchRouter; the screen opens and takes its events through the index. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchScreenIsSetAtStartAndRegistersItsEvents() {
        assertEquals(SearchActivity.class, SearchRouter.activityClass);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(EventBus.getDefault().isRegistered(page));
    }
}
