/*
 * Exposes a ViewGroup's children as a mutable iterator and as a lazy sequence. The sequence makes
 * a fresh iterator on each pass, and that iterator reads children by index against the live child
 * count.
 */
@file:JvmName("z")

package androidx.core.g

import android.view.View
import android.view.ViewGroup

public fun ViewGroup.a(): MutableIterator<View> {
    return object : MutableIterator<View> {
        private var index = 0

        override fun hasNext(): Boolean {
            return index < childCount
        }

        override fun next(): View {
            return getChildAt(index++) ?: throw IndexOutOfBoundsException()
        }

        override fun remove() {
            // Decrementing first removes the child that was just returned and leaves index on the
            // child that shifted into its slot.
            removeViewAt(--index)
        }
    }
}

public inline fun ViewGroup.b(): Sequence<View> {
    return object : Sequence<View> {
        override fun iterator(): Iterator<View> {
            return this@b.a()
        }
    }
}
