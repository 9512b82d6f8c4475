package com.ss.android.topbuzz.feed.block.handler;

/** Blocks or unblocks a user from a page that shows the user (the profile page). */
public interface BlockHandler {

    /** [show] true asks to block the user [userName] ([userId]), false to unblock. */
    void onBlockAction(boolean show, String userName, long userId);
}
