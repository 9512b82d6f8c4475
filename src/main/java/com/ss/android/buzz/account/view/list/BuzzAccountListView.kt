/*
 * Stacks the inflated title bar above a RecyclerView that takes the rest of the height.
 * bindPresenter stores the presenter and attaches this view; after that, the presenter pushes rows
 * in through showAccountList. The adapter draws dividers as one-pixel lines and platform rows from
 * a layout, and sends each row click back to the presenter's bindAccount.
 */
package com.ss.android.buzz.account.view.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.account.BuzzAccountListContract

/**
 * The account list page's view: a title bar with its back button over the list of platforms, each
 * showing whether it is bound; a click on a platform hands it to the presenter.
 */
class BuzzAccountListView(context: Context) : LinearLayout(context), BuzzAccountListContract.View {

    /**
     * Inflated with attachToRoot false and added first in init, so it sits above the list.
     */
    val titleBar: View = LayoutInflater.from(context).inflate(R.layout.account_list_title, this, false)

    private var presenter: BuzzAccountListContract.Presenter? = null
    private val adapter = Adapter()

    init {
        orientation = VERTICAL
        addView(titleBar)
        // A height of 0 with weight 1 lets the list fill whatever height the title bar leaves.
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun bindPresenter(presenter: BuzzAccountListContract.Presenter) {
        this.presenter = presenter
        presenter.attachView(this)
    }

    override fun showAccountList(items: List<AccountListItem>) {
        // Each call replaces the whole list and redraws every row; nothing is merged with the old
        // rows.
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<AccountListItem> = emptyList()

        override fun getItemCount() = items.size

        /**
         * Type 0 is the divider and 1 is any platform row; onCreateViewHolder relies on the same
         * numbering.
         */
        override fun getItemViewType(position: Int) = if (items[position] is AccountListItem.Divider) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == 0) {
                View(parent.context).apply {
                    // A bare view, one pixel high and full width, colored with account_divider.
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1)
                    setBackgroundColor(ContextCompat.getColor(parent.context, R.color.account_divider))
                }
            } else {
                LayoutInflater.from(parent.context).inflate(R.layout.account_list_item, parent, false)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Divider rows have nothing to bind.
            val item = items[position] as? AccountListItem.PlatformItem ?: return
            val platform = item.platform
            // The name is lowercased and its first letter capitalized, so a name such as ABC shows
            // as Abc.
            holder.itemView.findViewById<TextView>(R.id.account_platform).text =
                platform.name.lowercase().replaceFirstChar { it.uppercase() }
            // A bound platform shows its nickname, or the connected text when it has none; an
            // unbound one shows the connect text.
            holder.itemView.findViewById<TextView>(R.id.account_state).text = if (platform.isBound) {
                platform.nickname ?: context.getString(R.string.account_connected)
            } else {
                context.getString(R.string.account_connect)
            }
            // presenter is null until bindPresenter is called, so clicks before that do nothing.
            holder.itemView.setOnClickListener { presenter?.bindAccount(item) }
        }
    }
}
