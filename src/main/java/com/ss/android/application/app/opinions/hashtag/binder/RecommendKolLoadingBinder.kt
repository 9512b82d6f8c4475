/*
 * Shows a progress bar row for the recommended list's loading state, and binding that row is what
 * starts the data load in the view model.
 */
package com.ss.android.application.app.opinions.hashtag.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUser
import com.ss.android.application.app.opinions.hashtag.viewmodel.RecommendKolListViewModel
import com.ss.android.article.master.id.R
import me.drakeet.multitype.ItemViewBinder

class RecommendKolLoadingBinder(private val viewModel: RecommendKolListViewModel) :
    ItemViewBinder<RecommendKolUser.LoadingState, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater,
        parent: ViewGroup): RecyclerView.ViewHolder {
        return RecommendKolLoadingHolder(
            inflater, parent, inflater.inflate(
                R.layout.detail_loading_progress_bar,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RecommendKolUser.LoadingState) {
        // Loading starts from binding, not from a click, so each bind of a LoadingState item,
        // including a rebind after scrolling, calls loadData again.
        viewModel.loadData()
    }

    /**
     * The holder keeps the inflater and the parent, but no code here reads them.
     */
    class RecommendKolLoadingHolder(val inflater: LayoutInflater, val parent: ViewGroup,
        itemView: View) : RecyclerView.ViewHolder(itemView)
}
