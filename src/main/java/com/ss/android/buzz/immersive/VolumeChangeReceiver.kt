/*
 * Turns system volume-change broadcasts into callbacks that report the current music-stream
 * volume. The observer is held only weakly, so the receiver does not keep it alive, and a
 * collected observer is skipped. The receiver does not register itself; it must be registered for
 * volumeChangedAction elsewhere.
 */
package com.ss.android.buzz.immersive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import java.lang.ref.WeakReference

class VolumeChangeReceiver(volumeChangeObserver: VolumeChangeObserver, private val audioManager: AudioManager?) : BroadcastReceiver() {
    companion object {
        val volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION"
        private val extraStreamType = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }

    private val observerRef = WeakReference<VolumeChangeObserver>(volumeChangeObserver)

    interface VolumeChangeObserver {
        fun onVolumeChanged(volume: Int)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (volumeChangedAction == intent?.action && intent?.getIntExtra(extraStreamType, -1) == AudioManager.STREAM_MUSIC) {
            val observer = observerRef.get()
            // When no AudioManager was supplied, the reported volume is 0.
            observer?.onVolumeChanged(audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0)
        }
    }
}
