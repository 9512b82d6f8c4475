package com.ss.android.application.article.subscribe;

import android.app.Activity;

import com.ss.android.application.app.mainpage.BottomTabMainActivity;

/**
 * The activities of the subscribe module, so that the follow tab opens them without naming them:
 * the list of sources (of a category, or the user's own) and the page of more sources to follow
 * (the category list). SubscribeInitTask writes them when the app starts; until then the main
 * page stands in, so a tap never opens nothing.
 */
public final class SubscribeActivities {

    /** The list of sources: of a category (category_id), or the user's own (is_myself). */
    public static Class<? extends Activity> sourceListActivity = BottomTabMainActivity.class;

    /** The page of more sources to follow, by category. */
    public static Class<? extends Activity> moreSourceActivity = BottomTabMainActivity.class;

    private SubscribeActivities() {
    }
}
