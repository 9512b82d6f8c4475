/*
 * Shows a muted or open voice icon that follows the mute flag, and flips the flag on click. mute
 * starts null, so clicks do nothing until a caller sets it. The icon is swapped only when the
 * value actually changes.
 */
package com.ss.android.buzz.audio

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.article.master.id.R
import kotlin.properties.Delegates

class AudioVolumeToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    var mute: Boolean? by Delegates.observable<Boolean?>(null) {
        _, old, new ->
        if (new != old) {
            val res = if (new == true) {
                R.drawable.vector_helo_voice_forbidden
            } else {
                R.drawable.vector_helo_voice_open
            }
            setImageResource(res)
        }
    }

    fun setToggleListener(block: (Boolean)-> Unit) {
        this.setOnClickListener {
            // While mute is null the click is ignored; otherwise the flag flips first, updating
            // the icon, and block receives the new value.
            mute?.let {
                mute = !it
                block(mute!!)
            }
        }
    }
}
