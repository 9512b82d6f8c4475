package com.ss.android.application.social.account

import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.view.AccountListener

/** Tells pages about the account: sign-in, sign-out, binds. Found through ServiceLocator. */
interface SocialAccountService {
    fun registerListener(listener: AccountListener)

    fun unregisterListener(listener: AccountListener)
}

/** The listeners of [SpipeData], which tells them when the account changes. */
class SpipeSocialAccountService : SocialAccountService {
    override fun registerListener(listener: AccountListener) = SpipeData.getInstance().addAccountListener(listener)

    override fun unregisterListener(listener: AccountListener) = SpipeData.getInstance().removeAccountListener(listener)
}
