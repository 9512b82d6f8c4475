package com.ss.android.buzz.account.view.list

import com.ss.android.coremodel.Platform

/** A row of the account list: a platform, or the line between the phone and the other platforms. */
sealed class AccountListItem {
    data class PlatformItem(val platform: Platform) : AccountListItem()

    object Divider : AccountListItem()
}
