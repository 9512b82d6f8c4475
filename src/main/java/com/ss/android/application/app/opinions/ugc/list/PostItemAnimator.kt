/*
 * Wraps DefaultItemAnimator with a switch. While animation is disabled, each animate call reports
 * its holder finished at once and returns false, so RecyclerView applies the change with no motion
 * and has no pending animation to run.
 */
package com.ss.android.application.app.opinions.ugc.list

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** The media list's item animator: the default animations, or none while animation is disabled. */
class PostItemAnimator : DefaultItemAnimator() {
    private var animationEnabled = true

    fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        if (animationEnabled) return super.animateAdd(holder)
        // RecyclerView expects every animate call to end in a matching dispatch...Finished.
        // Without it, the holder would stay marked as animating.
        dispatchAddFinished(holder)
        return false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        if (animationEnabled) return super.animateRemove(holder)
        dispatchRemoveFinished(holder)
        return false
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        if (animationEnabled) return super.animateMove(holder, fromX, fromY, toX, toY)
        dispatchMoveFinished(holder)
        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        if (animationEnabled) return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)
        dispatchChangeFinished(oldHolder, true)
        // When a change reuses the same holder, the first dispatch covers both old and new. A
        // second dispatch would finish it twice.
        if (newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }
}
