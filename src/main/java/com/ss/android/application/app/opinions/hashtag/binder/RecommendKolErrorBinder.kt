/*
 * Shows an error row in the recommended-user list with a retry action. On bind it makes the row
 * visible, wires the retry text to reload the view model's data, and chooses the message from the
 * type of the stored error.
 */
package com.ss.android.application.app.opinions.hashtag.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUser
import com.ss.android.application.app.opinions.hashtag.viewmodel.RecommendKolListViewModel
import com.ss.android.article.master.id.R
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.network.NetworkNotAvailableException
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder

class RecommendKolErrorBinder(private val viewModel: RecommendKolListViewModel) :
    ItemViewBinder<RecommendKolUser.ErrorState, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater,
        parent: ViewGroup): RecyclerView.ViewHolder {
        return RecommendKolErrorHolder(
            inflater, parent, inflater.inflate(
                R.layout.recommend_kol_list_error_layout,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RecommendKolUser.ErrorState) {
        // The row is set visible on every bind, whatever visibility its view had before.
        holder.itemView.visibility = View.VISIBLE
        holder.itemView.findViewById<SSTextView>(R.id.recommendKolErrorRetry)
            .setOnDebounceClickListener {
                // Retry calls the same loadData that binding the loading row triggers; what
                // replaces this row is left to the view model.
                viewModel.loadData()
            }
        // Only NetworkNotAvailableException shows the no-connection message; any other error, and
        // also a null error because is fails on null, shows the unknown-error text.
        if (item.error is NetworkNotAvailableException) {
            holder.itemView.findViewById<SSTextView>(R.id.recommendKolErrorTv).text =
                holder.itemView.resources.getString(R.string.ss_error_no_connections)
        } else {
            holder.itemView.findViewById<SSTextView>(R.id.recommendKolErrorTv).text =
                holder.itemView.resources.getString(R.string.ss_error_unknown)
        }
    }

    class RecommendKolErrorHolder(val inflater: LayoutInflater, val parent: ViewGroup,
        itemView: View) : RecyclerView.ViewHolder(itemView)
}
