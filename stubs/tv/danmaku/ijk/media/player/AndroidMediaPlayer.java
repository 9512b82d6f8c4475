// Stand-in for the ijkplayer SDK's AndroidMediaPlayer (tv.danmaku.ijk.media.player): its IMediaPlayer over the
// platform's android.media.MediaPlayer, which plays the file or URL given.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public class AndroidMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();

    /**
     * A file: URL goes to MediaPlayer unchanged, while ijkplayer's class passes on only its path.
     */
    @Override public void setDataSource(String path) throws IOException { player.setDataSource(path); }

    @Override public void prepareAsync() { player.prepareAsync(); }

    @Override public void start() { player.start(); }

    @Override public void pause() { player.pause(); }

    @Override public void stop() { player.stop(); }

    @Override public void release() { player.release(); }

    @Override public void seekTo(long msec) { player.seekTo((int) msec); }

    /**
     * Errors from MediaPlayer propagate here, while ijkplayer catches IllegalStateException in
     * this getter and getDuration and returns 0.
     */
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }

    @Override public long getDuration() { return player.getDuration(); }

    @Override public boolean isPlaying() { return player.isPlaying(); }

    @Override public void setSurface(Surface surface) { player.setSurface(surface); }

    @Override public void setVolume(float left, float right) { player.setVolume(left, right); }

    @Override public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }
}
