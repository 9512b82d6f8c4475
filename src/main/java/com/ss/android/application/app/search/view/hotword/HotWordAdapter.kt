/*
 * Shows a list of hashtags as tappable text rows in a RecyclerView and hands a tapped hashtag to
 * the listener. setHotWords replaces the whole list and redraws every row; onCreateViewHolder
 * inflates a row, and onBindViewHolder fills its text and click handler from the item at that
 * position.
 */
package com.ss.android.application.app.search.view.hotword

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.article.master.id.R

class HotWordAdapter : RecyclerView.Adapter<HotWordViewHolder>() {
    private val hotHashTags: ArrayList<HashtagDetail> = arrayListOf()
    var listener: HotWordListener? = null
    override fun onBindViewHolder(holder: HotWordViewHolder, position: Int) {
        bindHotWord(holder, position);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotWordViewHolder {
        return createHotWordViewHolder(parent, viewType)
    }

    fun createHotWordViewHolder(parent: ViewGroup, viewType: Int): HotWordViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.hot_word_layout, parent, false);
        return HotWordViewHolder(view);
    }

    override fun getItemCount(): Int {
        return hotHashTags.size;
    }

    fun bindHotWord(holder: HotWordViewHolder, position: Int) {
        val hashTagDetail = hotHashTags[position];
        holder.hotWordText.text = hashTagDetail.getHashtagName()
        holder.hotWordText.setOnClickListener {
         // The item is captured when the row is bound, so a tap reports that item; with no
         // listener set, the tap does nothing.
         listener?.onHotWordClick(hashTagDetail);
        }
    }

    fun setHotWords(list: List<HashtagDetail>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not shown until setHotWords is called again.
        hotHashTags.clear();
        hotHashTags.addAll(list)
        notifyDataSetChanged();
    }

}
