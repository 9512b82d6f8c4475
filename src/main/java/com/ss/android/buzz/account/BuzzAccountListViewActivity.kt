/*
 * Hosts the account list screen. It gets a presenter from LoginPresenterFactory for this activity,
 * puts a BuzzAccountListView into a FrameLayout, sets the login params, binds the presenter to the
 * view and fills the list. From onCreate to onDestroy it is registered as an AccountListener. A
 * bind that succeeds refreshes the list, a failed one shows a toast, and each onResume refreshes
 * the list again.
 */
package com.ss.android.buzz.account

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.social.account.SocialAccountService
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.social.account.business.view.AccountListener
import com.ss.android.article.master.id.R
import com.ss.android.buzz.account.view.list.BuzzAccountListView
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.login.register.LoginPresenterFactory
import com.ss.android.uilib.toast.ToastUtils

class BuzzAccountListViewActivity : BuzzAbsSlideBackActivity(), AccountListener {

    private val socialAccountService: SocialAccountService =
        ServiceLocator.getService(SocialAccountService::class.java)

    private lateinit var listView: BuzzAccountListView

    lateinit var presenter: BuzzAccountListContract.Presenter

    override fun onBindResult(result: Boolean, errorCode: Int, accountUser: AccountUser?) {
        if (result) {
            presenter.refreshList()
        } else {
            // The error code is compared with a string resource ID. Only that one value gets the
            // already-bound toast, and any other failure gets the generic one.
            if (errorCode == R.string.ss_states_fail_bind_account) {
                ToastUtils.show(R.string.buzz_account_already_bind, 0)
            } else {
                ToastUtils.show(R.string.buzz_account_connection_failed, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter must exist first, because the calls to bindPresenter, initLoginParams and
        // refreshList that follow all use the lateinit field.
        presenter = ServiceLocator.getService(LoginPresenterFactory::class.java)
            .createAccountListPresenter(this, supportFragmentManager)
        listView = BuzzAccountListView(this)

        setContentView(FrameLayout(this).apply {
            addView(listView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        })

        presenter.initLoginParams(
            "quick_login",
            getEventParamHelper()
        )
        listView.bindPresenter(presenter)
        presenter.refreshList()

        socialAccountService.registerListener(this)

        listView.titleBar.findViewById<View>(
            R.id.back
        ).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here picks up changes made on screens opened from the list. On the first
        // start this repeats the refresh already done in onCreate.
        presenter.refreshList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate, so bind results stop reaching this activity once
        // it is destroyed.
        socialAccountService.unregisterListener(this)
    }
}
