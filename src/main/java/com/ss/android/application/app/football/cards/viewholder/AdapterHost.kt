package com.ss.android.application.app.football.cards.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.football.entity.FootballTeamItemModel

/** What a football card's horizontal list holds: the adapter that shows the teams and fills itself from them. */
interface AdapterHost {
    /** Shows [data]; an empty list shows the teams of the subscribed team store. */
    fun loadTeams(data: MutableList<FootballTeamItemModel>)

    fun asAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>
}
