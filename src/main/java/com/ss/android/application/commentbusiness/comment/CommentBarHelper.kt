/*
 * Sets up a comment bar's buttons and opens links from comments. updateCommentBar reads the
 * picture and GIF flags from DisplaySettingsModel on every call, so calling it again after those
 * settings change refreshes the bar. openLink asks the BuzzWebHandler service for an activity
 * class and puts the url in the intent's data.
 */
package com.ss.android.application.commentbusiness.comment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.userguide.DisplaySettingsModel
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzWebHandler

object CommentBarHelper {
    @JvmStatic
    fun updateCommentBar(view: View?) {
        // A null view skips every step, and a missing button id skips only that button, so layouts
        // without some buttons still work.
        if (view != null) {
            val btnImage = view.findViewById<View>(R.id.comment_bar_picture)
            if (btnImage != null) {
                // GONE rather than INVISIBLE, so a hidden button leaves no gap in the bar.
                btnImage.visibility = if (DisplaySettingsModel.isPictureCommentEnabled()) View.VISIBLE else View.GONE
            }
        }

        if (view != null) {
            val btnGif = view.findViewById<View>(R.id.comment_bar_gif)
            if (btnGif != null) {
                btnGif.visibility = if (DisplaySettingsModel.isGifCommentEnabled()) View.VISIBLE else View.GONE
            }
        }

        if (view != null) {
            val btnText = view.findViewById<View>(R.id.comment_bar_comment)
            if (btnText != null) {
                btnText.setBackgroundResource(R.drawable.write_comment_tip_bg)
            }
        }
    }

    // Opens the url in the activity supplied by the web handler service, if there is one.
    @JvmStatic
    fun openLink(context: Context, url: String) {
        ServiceLocator.getService(BuzzWebHandler::class.java).getActivityClass()?.let {
            val intent = Intent(context, it)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }
    }
}
