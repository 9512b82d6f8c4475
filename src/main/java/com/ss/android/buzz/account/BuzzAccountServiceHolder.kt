/*
 * Looks up the AccountService once, when the object is first loaded, and exposes it as a static
 * field that Java callers can read.
 */
package com.ss.android.buzz.account

import com.bytedance.i18n.locator.ServiceLocator

object BuzzAccountServiceHolder {

    @JvmField
    val accountService: AccountService = ServiceLocator.getService(AccountService::class.java)
}
