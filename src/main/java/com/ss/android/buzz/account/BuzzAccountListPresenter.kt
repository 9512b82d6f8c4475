/*
 * Builds the account management list of sign-in platforms and handles taps on its items, passing
 * every RegisterContract.Presenter call on to the wrapped loginPresenter. initLoginParams sets the
 * login source and event params on that presenter. refreshList rebuilds the list and pushes it to
 * the attached view. A tap on the mobile item opens the change or bind route, and changing is
 * limited by a 30 day window kept per user ID. A tap on another bound platform asks for
 * confirmation, unbinds through loginPresenter, clears the platform's cached state and refreshes.
 */
package com.ss.android.buzz.account

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.router.RouteBuilder
import com.bytedance.sdk.account.monitor.AccountMonitor
import com.ss.android.application.social.account.business.model.callback.AccountCallback
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.account.view.BuzzUnbindDialogFragment
import com.ss.android.buzz.account.view.list.AccountListItem
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.coremodel.Platform
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import java.util.concurrent.TimeUnit

class BuzzAccountListPresenter(
    val context: Context,
    private val loginPresenter: RegisterContract.Presenter,
    private val supportFragmentManager: FragmentManager
) : BuzzAccountListContract.Presenter, RegisterContract.Presenter by loginPresenter {

    /**
     * Null until attachView is called, and refreshList does nothing while it stays null.
     */
    private var view: BuzzAccountListContract.View? = null

    private val buzzAccount: AccountService =
        ServiceLocator.getService(AccountService::class.java)

    override fun initLoginParams(
        loginFrom: String,
        eventParamHelper: EventParamHelper
    ) {
        loginPresenter.loginFrom = loginFrom
        loginPresenter.eventParamHelper = eventParamHelper
    }

    override fun attachView(view: BuzzAccountListContract.View?) {
        this.view = view
    }

    /**
     * Makes one item per platform in the fixed order, then puts a divider just after MOBILE.
     * MOBILE is at index 0, so the divider goes to index 1, giving MOBILE, Divider, GOOGLE,
     * FACEBOOK, TWITTER, LINE, six items in all.
     */
    private fun buildPlatformItems() = mutableListOf<AccountListItem>().apply {
        val platforms =
            listOf(Platform.MOBILE, Platform.GOOGLE, Platform.FACEBOOK, Platform.TWITTER, Platform.LINE)
        val platformItems = platforms.map {
            AccountListItem.PlatformItem(
                it
            )
        }
        val multipleLogin: MutableList<AccountListItem> = platformItems.toMutableList()
        // 添加 分割线
        multipleLogin.add(platforms.indexOf(Platform.MOBILE) + 1, AccountListItem.Divider)
        addAll(multipleLogin)
    }

    override fun refreshList() {
        view?.showAccountList(buildPlatformItems())
    }

    private fun canChangeMobile(): Boolean {
        val map =
            BuzzSharedPrefModel.switchPhoneNumTime.value
        // A user with no recorded switch counts as having switched at 0L, so the elapsed time is
        // measured from the epoch and the check passes.
        val lastTime = map[buzzAccount.getUserID()] ?: 0L

        // The comparison is strict, so a switch exactly 30 days ago still blocks. For example, a
        // switch 10 days ago gives 10 days, which is not more than 30, so the toast is shown.
        return System.currentTimeMillis() - lastTime > TimeUnit.DAYS.toMillis(30L)
    }

    override fun bindAccount(item: AccountListItem.PlatformItem) {
        // Mobile never goes through the unbind dialog: a bound number can only be changed, and an
        // unbound one is bound on its own screen.
        if (item.platform == Platform.MOBILE) {
            if (item.platform.isBound) {
                if (canChangeMobile()) {
                    RouteBuilder.build(
                        context,
                        "//buzz/account_management/change_mobile"
                    )
                        .open()
                } else {
                    ToastUtils.show(
                        R.string.buzz_account_cannot_change_number_too_frequently,
                        1
                    )
                }
            } else {
                RouteBuilder.build(context, "//buzz/account_management/bind_mobile").open()
            }

        } else {
            if (item.platform.isBound) {
                val dialog = BuzzUnbindDialogFragment()

                AccountMonitor.onEvent(
                    item.platform.name,
                    "show_dialog_unbind_confirm",
                    true,
                    0,
                    null
                )
                // The unbind request is sent only when the user confirms. Dismissing the dialog
                // leaves the binding and the list unchanged.
                dialog.setOnConfirm {
                    loginPresenter.unbindPlatform(
                        item.platform,
                        object : AccountCallback {
                            override fun onSuccess() {
                                // Updates the platform found by name, so that the rebuilt list
                                // reads isBound false and no nickname or avatar for it.
                                val platform =
                                    Platform.getByName(item.platform.name)
                                platform.isBound = false
                                platform.nickname = null
                                platform.avatarUrl = null
                                refreshList()
                            }

                            override fun onFailure(
                                error: Int,
                                errorMessage: String?
                            ) {
                                // Error 1038 gets its own last-account message, and every other
                                // code gets the generic disconnection failure text.
                                if (error == 1038) {
                                    ToastUtils.showText(
                                        context
                                            .getString(R.string.buzz_account_cannot_disconnect_last_account),
                                        0
                                    )
                                } else {
                                    ToastUtils.showText(
                                        context
                                            .getString(R.string.buzz_account_disconnection_failed),
                                        0
                                    )
                                }
                            }
                        }
                    )
                }
                dialog.setMessage(R.string.buzz_account_disconnect_confirmation)
                dialog.show(supportFragmentManager, "BuzzUnbindDialogFragment")
            } else {
                // No callback is passed here, so this method does not refresh the list after a
                // bind.
                loginPresenter.bindPlatform(item.platform)
            }
        }
    }
}
