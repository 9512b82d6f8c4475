package com.ss.android.application.article.feed.config;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.ss.android.application.article.video.api.VideoPlayer;

/** Keeps a feed's layout in step with the screen: the orientation, and the video view taken full screen and given back. */
public class FeedConfigHelper {
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    private View fullscreenView;
    private int savedWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    public void init(Context context) {
        if (context != null) {
            orientation = context.getResources().getConfiguration().orientation;
        }
    }

    /** [view] (the player's full screen view) fills the screen; its width is kept to give back. */
    public void onEnterFullscreen(View view) {
        fullscreenView = view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            savedWidth = lp.width;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(lp);
        }
    }

    /** The player left full screen; its view gets back the width it had, at most [screenWidth]. */
    public void onExitFullscreen(int screenWidth, VideoPlayer player, View container, Object extra) {
        View view = fullscreenView;
        fullscreenView = null;
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = savedWidth > 0 ? Math.min(savedWidth, screenWidth) : savedWidth;
            view.setLayoutParams(lp);
        }
    }

    /** A turn of the screen lays the list out again (unless a video is full screen). */
    public void onConfigurationChanged(Context context, Configuration config, VideoPlayer player, RecyclerView.Adapter<?> adapter, Object extra) {
        if (config == null || config.orientation == orientation) {
            return;
        }
        orientation = config.orientation;
        if ((player == null || !player.isFullscreen()) && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
