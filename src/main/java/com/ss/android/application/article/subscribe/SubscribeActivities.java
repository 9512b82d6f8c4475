package com.ss.android.application.article.subscribe;

import android.app.Activity;
import android.util.Log;

import com.ss.android.application.app.mainpage.BottomTabMainActivity;

/**
 * The activities of the subscribe module, so that the follow tab opens them without naming them:
 * the list of sources (of a category, or the user's own) and the page of more sources to follow
 * (the category list). Each is looked up by its class name; until that activity is in the app,
 * the main page stands in, so a tap never opens nothing.
 */
public final class SubscribeActivities {

    private static final String TAG = "SubscribeActivities";

    /** The list of sources: of a category (category_id), or the user's own (is_myself). */
    public static Class<? extends Activity> sourceListActivity =
            find("com.ss.android.application.article.subscribe.SubscribeSourceListActivity");

    /** The page of more sources to follow, by category. */
    public static Class<? extends Activity> moreSourceActivity =
            find("com.ss.android.application.article.subscribe.category.SubscribeCategoryListActivity");

    private SubscribeActivities() {
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> find(String name) {
        try {
            Class<?> cls = Class.forName(name);
            if (Activity.class.isAssignableFrom(cls)) {
                return (Class<? extends Activity>) cls;
            }
        } catch (ClassNotFoundException e) {
            Log.i(TAG, name + " is not in the app; the main page stands in");
        }
        return BottomTabMainActivity.class;
    }
}
