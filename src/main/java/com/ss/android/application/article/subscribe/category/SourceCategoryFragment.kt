/*
 * Shows a vertical list of subscription categories and sources, loads it through the presenter the
 * first time the fragment becomes visible, and connects the adapter's callbacks to login-gated
 * follow actions and category navigation. Creating the view builds or reuses the adapter.
 * onFirstVisible then fills it, registers an account listener and attaches the click handlers. The
 * from_intent flag, read from the parent fragment's arguments, decides whether a loaded list
 * triggers onSubscribeChanged(true) and also how loadIfReady leaves the screen.
 */
package com.ss.android.application.article.subscribe.category

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.statistic.events.SubscribeCategoryEvent
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.article.subscribe.SubscribeData
import com.ss.android.application.article.subscribe.SubscribeManager
import com.ss.android.application.article.subscribe.SubscribeSourceListActivity
import com.ss.android.application.article.subscribe.category.adapter.CategoryListAdapter
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.social.account.business.view.AccountListener
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.ErrorReporter

class SourceCategoryFragment : SubscribeCategoryBaseFragment() {

    /**
     * Set only in onFirstVisible. It stays false when the parent has no arguments or no
     * from_intent key, so loadIfReady depends on onFirstVisible having run first.
     */
    private var fromIntent: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.subscribe_category_content_fragment, container, false)

        var recyclerView = rootView.findViewById<View>(R.id.recycler_view_categories) as RecyclerView
        titleView = rootView.findViewById<SSTextView>(R.id.subscribe_list_start_reading)
        var params = recyclerView.layoutParams
        // The layout parameters are set in code to full width and content height, overriding
        // whatever the layout XML declares.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        recyclerView.layoutParams = params
        recyclerView.layoutManager = LinearLayoutManager(context)
        // When the view is recreated, the existing adapter is kept along with its items and click
        // listeners. A new adapter is built only when none exists yet.
        adapter = adapter ?: CategoryListAdapter(context, eventParamHelper)
        recyclerView.adapter = adapter
        this.recyclerView = recyclerView

        return rootView
    }

    override fun onFirstVisible() {
        var bundle = parentFragment?.arguments
        if (bundle != null) {
            fromIntent = bundle.getBoolean("from_intent", false)
        }

        presenter?.loadSubscribeList(object : SubscribePresenter.SubscribeLoadCallback {
            override fun onError3(tr: Throwable) {
                ErrorReporter.report(tr)
            }

            override fun onDataLoaded(categoryListDisplayItemList: List<SubscribeData>) {
                // setItems only swaps the backing list, so the full refresh has to follow it.
                adapter?.setItems(categoryListDisplayItemList)
                adapter?.notifyDataSetChanged()
                val subsManager = SubscribeManager.getInstance()
                // onSubscribeChanged(true) needs at least one subscription plus either a pending
                // change or an entry from an intent. With a count of 0 it is skipped even when
                // fromIntent is true.
                if (subsManager.getSubscribeCount() > 0) {
                    if (subsManager.isSubscribeChanged() || fromIntent) {
                        onSubscribeChanged(true)
                    }
                }
            }
        })

        // Any login or logout redraws every row from the current items without reloading the list.
        accountListener = object : AccountListener {
            override fun onAccountChanged(loggedIn: Boolean, state: Int, user: AccountUser?) {
                adapter?.notifyDataSetChanged()

            }
        }

        SpipeData.getInstance().addAccountListener(accountListener)

        // Tapping the title tries to leave this screen; loadIfReady chooses between its three
        // exits.
        titleView?.setOnClickListener {
            loadIfReady()
        }

        adapter?.setOnItemClickListener({
            onCategorySourceSelected(it)
        })
        adapter?.setOnStatusClickListener({ view, currentlyFollowing, item ->
            var reason = "follow"
            if (currentlyFollowing) {
                reason = "unfollow"
            }
            // When no LoginService is registered, the click does nothing more. context!! throws if
            // the fragment is detached when the click arrives.
            val loginService = ServiceLocator.getService(LoginService::class.java)
            loginService?.let {
                it.loginWithCallback(context!!, reason, eventParamHelper, object : ResultCallback {
                    override fun onResult(result: Boolean) {
                        // Only a successful login sends the inverted state to the presenter.
                        // Otherwise the icon is set back to its state before the click.
                        if (result) {
                            presenter?.followSource(item, !currentlyFollowing)
                        } else {
                            setStatusIcon(view, currentlyFollowing)
                        }
                    }
                })
            }
        })

        // Header taps open the category's source list. The adapter also routes taps on whole
        // category rows to this same listener.
        adapter?.setOnHeaderClickListener({
            onCategoryItemClick(it)
        })
    }

    private fun setStatusIcon(imageView: SSImageView?, following: Boolean) {
        if (following) {
            imageView?.setImageResource(R.drawable.vector_babe_subscribed)
        } else {
            imageView?.setImageResource(R.drawable.vector_babe_subscribe)
        }
    }

    override fun onCategoryItemClick(item: SubscribeData) {
        // category_type 0 and a hidden title follow button are fixed for this screen; the name and
        // id come from the tapped item.
        var intent = Intent(context, SubscribeSourceListActivity::class.java)
        intent.putExtra("category_name", item.name)
        intent.putExtra("category_id", item.id)
        intent.putExtra("category_type", 0)
        intent.putExtra("show_title_follow_btn", false)
        // This local helper shadows the field and is built from it. The enter_from value goes into
        // it, and it is then written into a Bundle that is merged into the intent extras.
        var eventParamHelper = EventParamHelper(this.eventParamHelper, SourceCategoryFragment::class.java.simpleName)
        eventParamHelper.put("enter_from", "follow_page")
        val bundle = Bundle()
        eventParamHelper.writeToBundle(bundle)
        intent.putExtras(bundle)
        context?.startActivity(intent)
        // After the activity is started, the tap is reported with the category id.
        val event = SubscribeCategoryEvent()
        event.mSubscribeSourceCategory = item.id
        reportEvent(event, null)
    }

    override fun onSubscribeChanged(subscribeChanged: Boolean) {
    }

    /**
     * Has three exits. It navigates through the router when the router accepts the parent
     * fragment. Otherwise, when the screen was opened from an intent, it restarts the main screen
     * on the Subscribe tab. In the remaining case it returns RESULT_OK with has_subscribe_changed
     * to the caller.
     */
    private fun loadIfReady() {
        val topBuzzRouter = TopBuzzRouter.instance.getFragmentNavigator()
        if (topBuzzRouter.canNavigate(parentFragment)) {
            topBuzzRouter.navigate(parentFragment!!)
            onSubscribeChanged(false)
        } else {
            if (fromIntent) {
                val intent = AppData.inst().getMainIntent()
                // The clearing flags are added to whatever the main intent already carries, and
                // open_tab_name selects the Subscribe tab on arrival.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("open_tab_name", "Subscribe")
                startActivity(intent)
                // activity!! throws if the fragment is no longer attached.
                activity!!.finish()
            } else {
                val intent = Intent()
                // On this path the caller always receives has_subscribe_changed as true, whether
                // or not anything was followed.
                intent.putExtra("has_subscribe_changed", true)
                activity!!.setResult(Activity.RESULT_OK, intent)
                activity!!.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
