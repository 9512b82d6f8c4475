package com.ss.android.application.app.spipe

import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.AccountUser

/** The accounts of the signed-in user that an action (a favor, a repost) is sent on to. */
interface SpipeService {
    /** The platform names; empty when nobody is signed in. */
    fun accountList(): List<String>

    /** The signed-in user, with the platform signed in with; null when nobody is signed in. */
    fun getUser(): AccountUser? = SpipeData.getInstance().accountUser
}

/** The account of [SpipeData]: its platform, while signed in. */
class SpipeDataService : SpipeService {
    override fun accountList(): List<String> {
        val spipe = SpipeData.getInstance()
        if (!spipe.isLogin) {
            return emptyList()
        }
        return listOfNotNull(spipe.platform?.takeIf { it.isNotEmpty() })
    }
}
