package com.ss.android.application.article.feed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.ss.android.application.article.video.api.VideoPlaybackListener;
import com.ss.android.topbuzz.feed.card.presenter.CardPresenter;

/** The presenter of a video card: it plays its video by itself where the list lets it, and tells the page of the playback. */
public abstract class VideoCardPresenter implements CardPresenter, AutoPlayable {
    protected VideoPlaybackListener videoPlayListener;
    protected boolean autoPlay;

    public void setVideoPlayListener(VideoPlaybackListener listener) {
        videoPlayListener = listener;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The view holder of a video card, through which the list gets back to its presenter. */
    public static class Holder extends RecyclerView.ViewHolder {
        private final VideoCardPresenter presenter;

        public Holder(View itemView, VideoCardPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }

        public VideoCardPresenter getPresenter() {
            return presenter;
        }
    }
}
