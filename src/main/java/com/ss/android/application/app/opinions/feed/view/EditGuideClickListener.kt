/*
 * Click listener that dismisses its floating guide view at once (zero delay); bindData in
 * OpinionHeadView attaches it to the edit guide.
 */
package com.ss.android.application.app.opinions.feed.view

import android.view.View
import com.ss.android.uilib.feed.guide.UserGuideFloatingView

internal class EditGuideClickListener(val guideView: UserGuideFloatingView) : View.OnClickListener {
    override fun onClick(view: View?) {
        guideView.dismissDelayed(0)
    }
}
