// Stand-in for the ijkplayer SDK's player interface (tv.danmaku.ijk.media.player.IMediaPlayer), which no
// registry serves at a version that fits: the members the app's video controllers call.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.io.IOException;

/**
 * Ijkplayer's interface declares many more members, such as other data sources, info and seek
 * listeners, and video size getters.
 */
public interface IMediaPlayer {
    void setDataSource(String path) throws IOException;

    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void release();

    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
