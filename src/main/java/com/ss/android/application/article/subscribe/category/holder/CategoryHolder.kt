/*
 * Keeps the category name text view of one category row, found once by id when the holder is
 * created.
 */
package com.ss.android.application.article.subscribe.category.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R

class CategoryHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val categoryNameView: TextView = itemView.findViewById(R.id.category_name)
}
