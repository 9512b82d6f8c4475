package com.ss.android.utils.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs each new list against the one given before it (the first against an empty list). Items
 * are the same, and their contents too, when they are equal.
 */
class ListDiffer<T> {
    private var oldList: List<T> = emptyList()

    fun calculateDiff(newList: List<T>): Diff {
        val old = oldList
        val new = newList.toList()
        oldList = new
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size
            override fun getNewListSize(): Int = new.size
            override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean = old[oldPos] == new[newPos]
            override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean = old[oldPos] == new[newPos]
        })
        return Diff(result)
    }

    class Diff(private val result: DiffUtil.DiffResult) {
        fun diffResult(): DiffUtil.DiffResult = result
    }
}
