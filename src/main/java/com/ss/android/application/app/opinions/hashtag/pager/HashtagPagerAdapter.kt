/*
 * Supplies one fragment per HashtagTab to a ViewPager. The tab id selects a football topic
 * fragment, a football forum fragment or a category feed fragment. It also tells pages when they
 * become or stop being the primary page, and exposes that page through FragmentProvider's fragment
 * property. replaceData swaps the tab list and bumps a generation counter. With getItemId and
 * POSITION_NONE, this makes every page be rebuilt after a replacement instead of reusing fragments
 * made for the old list.
 */
package com.ss.android.application.app.opinions.hashtag.pager

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.football.service.FootballFragmentFactory
import com.bytedance.i18n.business.opinions.service.FragmentProvider
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.application.article.feed.FeedPageSelectionListener
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.category.provider.ImageSizeProvider
import java.lang.ref.WeakReference

class HashtagPagerAdapter(
    eventParamHelper: EventParamHelper,
    manager: FragmentManager
) : androidx.fragment.app.FragmentPagerAdapter(manager), FragmentProvider {

    /**
     * Held weakly so the adapter does not keep a page that has left alive; it only serves to
     * detect that the primary item changed.
     */
    private var lastPrimaryItemRef: WeakReference<Any?>? = null
    private var currentFragment: Fragment? = null

    override val fragment: Fragment? get() {
        return currentFragment
    }

    fun setCurrentFragment(fragment: Fragment?) {
        this.currentFragment = fragment
    }

    private lateinit var statisticHelper: EventParamHelper

    init {
        // A child helper tagged with the adapter's class name; its params are copied into the
        // arguments of "668" and category fragments, but not "667" ones.
        statisticHelper = EventParamHelper(eventParamHelper, javaClass.simpleName)
    }

    private val items: ArrayList<HashtagTab> =
        ArrayList<HashtagTab>(5)

    /**
     * Incremented by each replaceData call and folded into item ids.
     */
    private var dataGeneration = 0

    /**
     * The generation fills the high 32 bits and the position the low bits, so ids differ across
     * data sets: generation 2, position 1 gives 8589934593. FragmentPagerAdapter tags fragments by
     * item id, so a new id yields a fresh fragment from getItem.
     */
    override fun getItemId(position: Int): Long =
        (dataGeneration.toLong() shl 32) or position.toLong()

    /**
     * Reporting every page as gone makes ViewPager destroy and recreate all pages on
     * notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    /**
     * Tab "667" gets forum type, forum id and source; "668" gets forum id, forum type and
     * statistics params. Every other id gets a category fragment whose arguments hold the category
     * id, the forum id as text and as a long, the sort type (null becomes 0) and the category
     * type.
     */
    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        // "667" and "668" are served by dedicated fragments, every other tab is a category feed
        when (items[position].id) {
            "667" -> {
                fragment =
                    FootballFragmentFactory.createTopicFragment()
                val bundle = Bundle()
                bundle.putInt("forum_type", items[position].type)
                bundle.putLong("forum_id", items[position].forumId)
                bundle.putString("source", "topic_detail")
                fragment.arguments = bundle
                return fragment
            }
            "668" -> {
                fragment =
                    FootballFragmentFactory.createForumFragment()
                val bundle = Bundle()
                fragment.let {
                    bundle.putLong(
                        "forum_id",
                        items[position].forumId
                    )
                    bundle.putInt(
                        "forum_type",
                        items[position].type
                    )
                    statisticHelper.putParamsInto(bundle)
                    it.arguments = bundle
                }
                return fragment
            }
            else -> {
                fragment =
                    ImageSizeProvider.createCategoryFragment(CategoryItem(items[position].id, null))
            }
        }
        val bundle = Bundle()
        bundle.putString("category", items[position].id)
        bundle.putString(
            "category_config_mark",
            items[position].forumId.toString()
        )
        bundle.putLong(
            "forum_id",
            items[position].forumId
        )
        bundle.putInt(
            "sort_type",
            items[position].sortType ?: 0
        )
        bundle.putInt("category_type",
            items[position].type
        )
        statisticHelper.putParamsInto(bundle)
        fragment?.arguments = bundle
        // Falls back to a plain empty Fragment if the category factory returned null.
        return fragment ?: Fragment()
    }

    override fun getCount() = items.size

    override fun getPageTitle(position: Int): CharSequence? = items[position].name

    /**
     * ViewPager calls this repeatedly for the same page, and the reference check means
     * onPageUnselected and onPageSelected fire only once per change. On the first call there is no
     * previous item, so only onPageSelected runs.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, current: Any) {
        super.setPrimaryItem(container, position, current)
        setCurrentFragment(current as Fragment?)
        val lastItem = lastPrimaryItemRef?.get()
        if (lastItem !== current) {
            if (lastItem is FeedPageSelectionListener) {
                lastItem.onPageUnselected()
            }
        }
        if (lastItem !== current) {
            lastPrimaryItemRef = WeakReference(current)
            if (current is FeedPageSelectionListener) {
                current.onPageSelected()
            }
        }
    }

    fun replaceData(data: List<HashtagTab>) {
        items.clear()
        items.addAll(data)
        dataGeneration++
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position is reported, not thrown, and a default tab with sortType 0 is
     * returned.
     */
    fun getItemAt(position: Int): HashtagTab {
        return if (position < 0 || position >= items.size) {
            StatisticReporter.reportException(ArrayIndexOutOfBoundsException())
            HashtagTab(sortType = 0)
        } else {
            items[position]
        }
    }

}
