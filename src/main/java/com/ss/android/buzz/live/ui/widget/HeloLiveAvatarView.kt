/*
 * Frame layout for a live-stream avatar. After inflation it keeps references to four child views:
 * the avatar image, its label, a background and a badge. The layout must hold children with the
 * matching ids, because lookups happen only in onFinishInflate. Until then each reference is null,
 * and a missing id also leaves it null.
 */
package com.ss.android.buzz.live.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.page.SSLabelImageView

class HeloLiveAvatarView : FrameLayout {
    private var avatar: SSLabelImageView? = null
    private var avatarLabel: AppCompatImageView? = null
    private var avatarBg: View? = null
    private var avatarBadge: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        avatar = findViewById(R.id.live_avatar)
        avatarLabel = findViewById(R.id.live_avatar_label)
        avatarBg = findViewById(R.id.live_avatar_bg)
        avatarBadge = findViewById(R.id.live_avatar_badge)
    }

    /**
     * Delegates with defStyle 0, so inflating from XML uses no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
