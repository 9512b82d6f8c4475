package com.ss.android.buzz.login.register

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.account.BuzzAccountListContract
import com.ss.android.buzz.account.BuzzAccountListPresenter

/** Makes the presenters of the account pages. Found through ServiceLocator. */
interface LoginPresenterFactory {
    fun createAccountListPresenter(activity: FragmentActivity, fragmentManager: FragmentManager): BuzzAccountListContract.Presenter
}

/** The account list's presenter over a sign-in presenter of the same activity. */
class BuzzLoginPresenterFactory : LoginPresenterFactory {
    override fun createAccountListPresenter(activity: FragmentActivity, fragmentManager: FragmentManager): BuzzAccountListContract.Presenter =
        BuzzAccountListPresenter(activity, BuzzLoginPresenter.create(activity), fragmentManager)
}
