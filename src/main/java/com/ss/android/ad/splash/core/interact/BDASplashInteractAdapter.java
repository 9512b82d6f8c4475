/*
 * Feeds a two-page ViewPager with full-screen splash video views, each paired with its own video
 * controller. Creating a page adds a view to the container and binds it to the controller for that
 * position. It then starts playback from the resolved local video path and registers the
 * controller with the shared volume manager. Page 1 plays the ad's main video. Page 0 plays its
 * extra video, which pauses as soon as it renders and is muted. Controllers are released and
 * cleared either page by page in destroyItem or together in onDetach.
 */
package com.ss.android.ad.splash.core.interact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ss.android.ad.splash.core.GlobalInfo;
import com.ss.android.ad.splash.core.model.SplashAd;
import com.ss.android.ad.splash.core.model.SplashAdVideoInfo;
import com.ss.android.ad.splash.core.video2.BDASplashVideoController;
import com.ss.android.ad.splash.core.video2.BDASplashVideoStatusListenerAdapter;
import com.ss.android.ad.splash.core.video2.BDASplashVideoView;
import com.ss.android.ad.splash.core.video2.BDASplashVolumeManager;
import com.ss.android.ad.splash.core.video2.IBDASplashVideoController;
import com.ss.android.ad.splash.core.video2.IBDASplashVideoView;
import com.ss.android.ad.splash.utils.ResourceHelper;
import com.ss.android.ad.splash.f.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class BDASplashInteractAdapter extends PagerAdapter {

    /**
     * Controller for position 1, not position 0; it is set to null once released.
     */
    private BDASplashVideoController mFirstBDAVideoController;
    /**
     * Controller for position 0; it is also set to null once released.
     */
    BDASplashVideoController mSecondBDAVideoController;
    private Context mContext;
    /**
     * Holds views created and not yet destroyed, so setSurfaceLayoutParams reaches only live
     * pages.
     */
    private List<IBDASplashVideoView> mViews;
    private SplashAd mSplashAd;
    /**
     * Ensures the volume manager is bound to the ad only once, on the first successful play of
     * either page.
     */
    private boolean mHasBindVolume = false;

    public BDASplashInteractAdapter(Context context, SplashAd splashAd) {
        mContext = context;
        mSplashAd = splashAd;
        mViews = new ArrayList<>(2);
        mFirstBDAVideoController = new BDASplashVideoController();
        mSecondBDAVideoController = new BDASplashVideoController();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        final BDASplashVideoView bdaSplashVideoView = new BDASplashVideoView(mContext);
        bdaSplashVideoView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(bdaSplashVideoView);
        mViews.add(bdaSplashVideoView);

        final IBDASplashVideoController bdaSplashVideoController;
        final SplashAdVideoInfo videoInfo;
        // Position 1 maps to the first controller and the main video info. Every other position,
        // which given getCount means 0, maps to the second controller and the extra video info.
        if (position == 1) {
            mFirstBDAVideoController.setVideoView(bdaSplashVideoView);
            bdaSplashVideoController = mFirstBDAVideoController;
            videoInfo = mSplashAd.getSplashVideoInfo();
        } else {
            mSecondBDAVideoController.setVideoView(bdaSplashVideoView);
            bdaSplashVideoController = mSecondBDAVideoController;
            videoInfo = mSplashAd.getSplashExtraVideoInfo();
            // The page-0 video is paused as soon as its rendering starts, so it does not keep
            // playing on its own.
            mSecondBDAVideoController.setSplashVideoStatusListener(new BDASplashVideoStatusListenerAdapter() {
                @Override
                public void onRenderStart() {
                    mSecondBDAVideoController.pause();
                }
            });
        }
        final String videoPath = ResourceHelper.getVideoPath(videoInfo);
        // With no playable file the blank view is still returned, so the pager keeps its page. No
        // playback starts, and the volume manager is not told about this controller.
        if (StringUtils2.isEmpty(videoPath)) {
            return bdaSplashVideoView;
        }
        // Binding and muting happen only if play reports success; a failed play still reaches the
        // sound-control registration below.
        if (bdaSplashVideoController.play(videoPath, videoInfo.getSecretKey())) {
            if (!mHasBindVolume) {
                BDASplashVolumeManager.getIns().bindSplashAd(mSplashAd, GlobalInfo.getContext());
                mHasBindVolume = true;
            }
            // The extra video on page 0 is muted whenever its playback starts.
            if (position == 0) {
                mSecondBDAVideoController.setMute(true);
            }
        }

        BDASplashVolumeManager.getIns().setSourceControl(bdaSplashVideoController, mSplashAd.getSoundControl(),
                mSplashAd.getDisplayTime());
        return bdaSplashVideoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so it leaves both the container and
        // the live-view list.
        if (object instanceof View) {
            container.removeView((View) object);
        }
        if (object instanceof IBDASplashVideoView) {
            mViews.remove(object);
        }
        // The matching controller is released and nulled, after which getController returns null
        // for that position.
        if (position == 1) {
            if (mFirstBDAVideoController != null) {
                mFirstBDAVideoController.release();
                mFirstBDAVideoController = null;
            }
        } else {
            if (mSecondBDAVideoController != null) {
                mSecondBDAVideoController.release();
                mSecondBDAVideoController = null;
            }
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    /**
     * Returns the controller for the given position, or null once destroyItem or onDetach has
     * released it.
     */
    public IBDASplashVideoController getController(int position) {
        if (position == 1) {
            return mFirstBDAVideoController;
        }
        return mSecondBDAVideoController;
    }

    public void setSurfaceLayoutParams(ViewGroup.LayoutParams params) {
        for (IBDASplashVideoView view : mViews) {
            view.setSurfaceLayoutParams(params);
        }
    }

    /**
     * Releases both controllers; the null checks make it harmless to call after destroyItem or a
     * second time.
     */
    public void onDetach() {
        if (mFirstBDAVideoController != null) {
            mFirstBDAVideoController.release();
            mFirstBDAVideoController = null;
        }
        if (mSecondBDAVideoController != null) {
            mSecondBDAVideoController.release();
            mSecondBDAVideoController = null;
        }
    }
}
