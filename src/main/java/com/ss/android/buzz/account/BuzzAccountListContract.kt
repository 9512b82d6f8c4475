package com.ss.android.buzz.account

import com.ss.android.buzz.account.view.list.AccountListItem
import com.ss.android.framework.statistic.params.EventParamHelper

/** The account list page: the platforms the user can bind, and the presenter behind them. */
interface BuzzAccountListContract {
    interface View {
        fun showAccountList(items: List<AccountListItem>)
    }

    interface Presenter {
        /** Where the binds started from this page come from, and their event params. */
        fun initLoginParams(loginFrom: String, eventParamHelper: EventParamHelper)

        fun attachView(view: View?)

        fun refreshList()

        /** Binds, changes or unbinds the item's platform, as its state asks. */
        fun bindAccount(item: AccountListItem.PlatformItem)
    }
}
