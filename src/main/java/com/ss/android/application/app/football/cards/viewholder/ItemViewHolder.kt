/*
 * Binds one entry of a football card's team row and picks its look by the entry's id. The three
 * child views are looked up once per holder. Each bind sets the click listener, logo, name and
 * state label anew, since the holder is reused for other entries.
 */
package com.ss.android.application.app.football.cards.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.football.entity.FootballTeamItemModel
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView

/**
 * One entry of a football card's team row: a team or league (logo, name, follow state), the "add"
 * entry (id -100) or the entry shown when the teams could not be loaded (id -200).
 */
class ItemViewHolder(itemView: View, val eventParamHelper: EventParamHelper) : RecyclerView.ViewHolder(itemView) {

    /**
     * These are declared non-null, so a layout without these ids fails when the holder is created.
     */
    private val logoView: SSImageView = itemView.findViewById(R.id.team_logo)
    private val nameView: TextView = itemView.findViewById(R.id.team_name)
    private val stateView: TextView = itemView.findViewById(R.id.team_state)

    fun bind(item: FootballTeamItemModel, position: Int, listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
        when (item.id) {
            "-100" -> {
                logoView.placeholder(R.drawable.add).loadImage(null)
                nameView.setText(R.string.team_add)
                // Both special entries hide the follow state label.
                stateView.visibility = View.GONE
            }
            "-200" -> {
                logoView.placeholder(R.drawable.vector_football_team_placeholder).loadImage(null)
                nameView.setText(R.string.team_load_failed)
                stateView.visibility = View.GONE
            }
            else -> {
                logoView.placeholder(R.drawable.vector_football_team_placeholder).loadImage(item.logo)
                nameView.text = item.name
                // The label is made visible again because a recycled holder may last have shown a
                // special entry that hid it.
                stateView.visibility = View.VISIBLE
                // The follow flag picks both the label and its color; when hasSubscribe is true,
                // the following text shows in the following color.
                stateView.setText(if (item.hasSubscribe) R.string.team_following else R.string.team_follow)
                stateView.setTextColor(ContextCompat.getColor(itemView.context,
                    if (item.hasSubscribe) R.color.team_following else R.color.team_follow))
            }
        }
    }
}
