package com.bytedance.i18n.business.user.service;

import com.ss.android.bean.nativeprofile.ProfileDataHolder;
import com.ss.android.topbuzz.feed.block.handler.BlockHandler;

/**
 * A tab of a user's profile page (the user's posts list): the page hands it the profile it shows
 * and tells it what happens to the page around it.
 */
public interface ProfileTabPage {

    /** The profile the page shows, and the handler of its block and unblock actions. */
    void bindProfile(ProfileDataHolder profile, BlockHandler blockHandler);

    /** Scrolls the tab's list to its top and loads it anew. */
    void isListAtTop();

    /** Empties the tab's list. */
    void clearFeed();

    /** Scrolls the tab's list to its top (the page's title was tapped). */
    void reportArticleOpen();

    /** The page's header moved: state 0 (fully shown) lets the tab be pulled to refresh. */
    void updateRefreshEnabled(int state);

    /** The page's list state changed. */
    void onListStateChanged(int state);

    /** The page cleared the profile's data. */
    void onDataCleared();

    /** A back press on the page; true when the tab took it. */
    boolean handleBackPress();
}
