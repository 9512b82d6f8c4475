/*
 * Holds one hot word row and looks up its text view once, when created, so each bind can reuse it.
 */
package com.ss.android.application.app.search.view.hotword

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSTextView

class HotWordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val hotWordText: SSTextView = itemView.findViewById(R.id.hot_word)
}
