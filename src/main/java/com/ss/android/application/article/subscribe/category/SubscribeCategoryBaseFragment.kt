/*
 * Defers a fragment's first data load until its view exists and it is shown to the user, and sends
 * statistic events built from the host activity. onCreate makes the SubscribePresenter, with this
 * fragment as its view. onViewCreated and setUserVisibleHint each set a flag and call loadIfReady,
 * which calls the subclass hook onFirstVisible. reportEvent merges the host's source and page
 * params with any extras, then sends the event through EventTracker. onDestroy removes the stored
 * account listener and unregisters the presenter.
 */
package com.ss.android.application.article.subscribe.category

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.mainpage.MainPageHost
import com.ss.android.application.app.statistic.events.PageEnterEvent
import com.ss.android.application.app.statistic.events.PageEventParams
import com.ss.android.application.app.statistic.events.SubscribeSourceEvent
import com.ss.android.application.article.subscribe.SubscribeData
import com.ss.android.application.article.subscribe.category.adapter.CategoryListAdapter
import com.ss.android.application.social.account.business.view.AccountListener
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.BaseFragment
import org.json.JSONObject
import rx.Observer
import rx.android.schedulers.AndroidSchedulers

abstract class SubscribeCategoryBaseFragment : BaseFragment(), SubscribePresenter.SubscribeView {

    /**
     * These stay null until a subclass assigns them. onDestroy removes accountListener, so a
     * subclass that registers a listener should keep it here.
     */
    protected var recyclerView: RecyclerView? = null
    protected var adapter: CategoryListAdapter? = null
    protected var presenter: SubscribePresenter? = null
    protected var accountListener: AccountListener? = null
    protected var titleView: SSTextView? = null

    /**
     * Nothing resets these flags, so onFirstVisible runs at most once per fragment instance, even
     * if the view is destroyed and recreated.
     */
    private var viewCreated: Boolean = false
    private var visibleToUser: Boolean = false
    private var dataLoaded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter exists before any view callback, so onFirstVisible can use it.
        presenter = SubscribePresenter(context, eventParamHelper, this)
    }

    // Runs onFirstVisible once, after the view exists and the page is shown to the user.
    private fun loadIfReady() {
        // The two triggers can arrive in either order, and the later one starts the load. For
        // example, setUserVisibleHint(true) before the view exists does nothing, and onViewCreated
        // then runs the load.
        if (viewCreated && visibleToUser && !dataLoaded) {
            onFirstVisible()
            dataLoaded = true
        }
    }

    open fun onFirstVisible() {
    }

    override fun onDestroy() {
        SpipeData.getInstance().removeAccountListener(accountListener)
        presenter?.unregister()
        super.onDestroy()
    }

    /**
     * Returns an empty PageEnterEvent unless the activity is a MainPageHost. If it is, the host's
     * params for fromSubcategories are merged in.
     */
    private fun buildPageEvent(fromSubcategories: Boolean): StatisticParams {
        val pageEnterEvent = PageEnterEvent()
        val activity: Activity? = activity
        if (activity is MainPageHost) {
            pageEnterEvent.combineEvent(activity.getPageEventParams(fromSubcategories))
        }
        return pageEnterEvent
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag follows both true and false, but hiding the page does not undo a load that
        // already happened.
        this.visibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            loadIfReady()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        loadIfReady()
    }

    /**
     * Loading callbacks from the presenter are ignored.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun onItemUpdated(id: Long) {
        // Redraws the whole list; the id is not used.
        adapter?.notifyDataSetChanged()
    }

    private fun buildSourceEvent(): StatisticParams {
        val pageEventParams = PageEventParams()
        val activity: Activity? = activity
        if (activity is MainPageHost) {
            // Merges the host's source params with a page event built with fromSubcategories =
            // true.
            pageEventParams.combineEvent(activity.sourceParam, buildPageEvent(true))
        }
        return pageEventParams
    }

    /**
     * Source params are merged first, then the extras; null extras are passed to combineMap as
     * they are.
     */
    override fun reportEvent(event: StatisticEvent, extra: Map<String, Any>?) {
        event.combineEvent(buildSourceEvent())
        event.combineMap(extra)
        EventTracker.onEvent(context, event)
    }

    protected fun onCategorySourceSelected(categorySource: SubscribeItem) {
        // If the page event has no observable, no profile is opened, but the SubscribeSourceEvent
        // below is still reported.
        var markReadObservable = buildPageEvent(false).observable
        markReadObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<JSONObject> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {

            }

            // Runs on the main thread. It writes the log extra params into eventParamHelper before
            // opening the profile, so the profile receives them. context!! throws if the fragment
            // has detached when onNext arrives.
            override fun onNext(json: JSONObject?) {
                eventParamHelper.putParam("log_extra_v1",
                        ProfileServiceHolder.getLogExtraService().buildLogExtra(null, "0", 0, 0, null))
                ProfileServiceHolder.getLogExtraService().putLogExtra(eventParamHelper,
                        null, "0", 0, 0, null)
                ProfileServiceHolder.getProfileLauncher().openSourceProfile(context!!,
                        categorySource.id,
                        categorySource.iconUrl,
                        categorySource.name,
                        "subscribe_tab_first_time",
                        "subscribe_page",
                        eventParamHelper
                )
            }

        })
        // Sent right away, without waiting for the observable.
        val event = SubscribeSourceEvent()
        event.mSubscribeSourceId = categorySource.id.toString()
        reportEvent(event, null)
    }

    /** The follows changed (or the page was opened to pick some): [SourceCategoryFragment] hears it here. */
    override fun setAllFollowed(allFollowed: Boolean) = onSubscribeChanged(allFollowed)

    /**
     * No-op hook for subclasses.
     */
    open fun onSubscribeChanged(subscribeChanged: Boolean) {
    }

    open fun onCategoryItemClick(item: SubscribeData) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
