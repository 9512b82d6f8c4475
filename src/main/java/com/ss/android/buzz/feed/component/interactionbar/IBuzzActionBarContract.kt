package com.ss.android.buzz.feed.component.interactionbar

/**
 * The interaction bar of a card or a video page (like, comment, share ...): its view and the
 * presenter that drives it.
 */
interface IBuzzActionBarContract {

    /** The actions of the bar that code can trigger. */
    enum class ActionType {
        /** The like ("dig") button. */
        DIG_VIEW
    }

    interface View {
        /** The layout of the bar's items (its display mode). */
        fun setDisplayMode(mode: Int)

        /** A shadow under the bar's texts, for bars drawn over video. */
        fun setTextShadow(radius: Float, dx: Float, dy: Float, color: Int)

        fun setBackgroundVisible(visible: Boolean)
    }

    interface Presenter {
        fun bind()

        fun unbind()

        /** Whether the bound item is liked by the user. */
        fun isLiked(): Boolean

        /** Performs [type] as if its button were tapped. */
        fun performAction(type: ActionType)

        /** Shows or hides the bar, animated if [animate]. */
        fun setVisibility(visible: Boolean, animate: Boolean)

        fun addListener(listener: com.ss.android.buzz.feed.component.listener.ActionBarListener<*>)

        fun removeListener(listener: com.ss.android.buzz.feed.component.listener.ActionBarListener<*>)

        /** Shows the counts and states of [model]. */
        fun updateModel(model: BuzzActionBarModel)
    }
}
