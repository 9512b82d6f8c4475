package com.ss.android.application.app.mainpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.notification.service.NotificationPageFragment
import com.bytedance.i18n.business.notification.service.NotificationServiceHolder
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.mainpage.tab.TabEventCenter
import com.ss.android.application.app.mainpage.tab.TabEvents
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.social.account.business.view.AccountListener
import com.ss.android.article.master.id.R

/**
 * Bottom tab of type 12 that hosts the notification page fragment from NotificationServiceHolder
 * in a child container. It refreshes that page with code 0 when the account refreshes and with
 * code 1 on tab-change events. The account listener is added in onCreate and removed in onDestroy.
 * The tab observer is bound to this fragment's lifecycle.
 */
class NotificationTabFragment : BaseTabFragment(), Observer<Any?>, AccountListener {

    /**
     * Reselecting this tab does nothing.
     */
    override fun onTabReselected() {
        // do nth
    }

    override fun getTabType(): Int {
        return 12
    }

    override fun onChanged(t: Any?) {
        // Any non-null event that is not a TabChanged makes this cast throw.
        onTabChanged(t as TabEvents.TabChanged?)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SpipeData.getInstance().addAccountListener(this)
        // Passes this fragment both as the lifecycle owner and as the observer.
        TabEventCenter.getInstance().observe(0, this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        SpipeData.getInstance().removeAccountListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_tab_notification_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Installed after the view exists, because the container comes from the inflated layout.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, NotificationServiceHolder.settings().getNotificationPageFragment())
            .commit()
    }

    override fun onAccountRefresh(success: Boolean, code: Int, user: AccountUser?) {
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        // The lookup finds nothing before the view is created. Any child that is not a
        // NotificationPageFragment is skipped, so no refresh happens.
        if (fragment is NotificationPageFragment) {
            fragment.refresh(0)
        }
    }


    fun onTabChanged(e: TabEvents.TabChanged?) {
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is NotificationPageFragment) {
            fragment.refresh(1)
        }
    }


}
