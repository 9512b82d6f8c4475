/*
 * Builds its view in code rather than from a layout: a black FrameLayout with the VideoView
 * centered at full width, placed in a Dialog with the fullscreen no-title theme. The path comes
 * from the fragment arguments, and with a null or empty path nothing is loaded, so the dialog
 * shows only black.
 */
package com.ss.android.application.app.opinions.ugc.preview

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.fragment.app.DialogFragment

/**
 * Plays the video a post is about to carry ("bundle_video_path") full screen, in a loop; a tap
 * closes it.
 */
class VideoPreviewDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val root = FrameLayout(context)
        root.setBackgroundColor(Color.BLACK)
        val video = VideoView(context)
        root.addView(video, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.setOnClickListener { dismissAllowingStateLoss() }
        // Any touch on the video closes the dialog, and returning true consumes the event.
        video.setOnTouchListener { _, _ ->
            dismissAllowingStateLoss()
            true
        }
        val path = arguments?.getString("bundle_video_path")
        if (!path.isNullOrEmpty()) {
            video.setVideoPath(path)
            // Looping is set on the MediaPlayer handed to the prepared listener, so playback
            // starts there rather than right after setVideoPath.
            video.setOnPreparedListener { player ->
                player.isLooping = true
                video.start()
            }
        }
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        return dialog
    }
}
