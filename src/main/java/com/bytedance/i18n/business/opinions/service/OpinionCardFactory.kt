/*
 * Declares how opinion cards and a floating action button are built and bound for a page, plus a
 * nested implementation that does nothing. Every creator returns a nullable View, so callers must
 * cope with getting no card. resolveKey maps a raw key to a nullable one. The page-state setters
 * take a page key, so the caller reports the index and visibility of each page under that key. The
 * no-op version returns null from every creator and from resolveKey, and ignores every setter.
 */
package com.bytedance.i18n.business.opinions.service

import android.view.View
import android.view.ViewGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView

interface OpinionCardFactory {
    /**
     * May return null for any input; the no-op version always does.
     */
    fun resolveKey(key: String?): String?
    fun bindFab(fab: SSImageView, page: String, eventParamHelper: EventParamHelper)
    fun createCard(rootView: ViewGroup,page: String, key: String, eventParamHelper: EventParamHelper): View?

    fun createCardWithAction(rootView: ViewGroup,page: String, key: String, eventParamHelper: EventParamHelper, actionText: String?,
                             actionUrl: String?, listener: View.OnClickListener?): View?

    fun createFab(fab: SSImageView, page: String, city: String?, buddyKey: String?, eventParamHelper: EventParamHelper,
                  listener: View.OnClickListener?
    ): View?

    /**
     * NoOp implementation.
     */
    class NoOpOpinionCardFactory : OpinionCardFactory {
        // Leaves the fab untouched, so no click handling or event params are attached to it.
        override fun bindFab(fab: SSImageView, page: String, eventParamHelper: EventParamHelper) {
            // No-op implementation
        }

        // Returns null for every key; the inferred return type is Nothing?, which still satisfies
        // the declared String?.
        override fun resolveKey(key: String?) = null

        override fun createCard(rootView: ViewGroup,page: String, key: String, eventParamHelper: EventParamHelper): View? {
            return null
        }

        override fun createCardWithAction(rootView: ViewGroup,page: String, key: String, eventParamHelper: EventParamHelper,
                                          actionText: String?, actionUrl: String?, listener: View.OnClickListener?): View? {
            return null
        }

        // Ignores city, buddyKey and listener, and does not hand back the fab it was given.
        override fun createFab(fab: SSImageView, page: String, city: String?, buddyKey: String?, eventParamHelper: EventParamHelper, listener: View.OnClickListener?): View? {
            return null
        }

        // These overrides implement the page-state members declared after this nested class;
        // Kotlin allows the interface to declare them there.
        override fun setPageKey(page: String, key: String) {
            // No-op implementation
        }

        override fun setPageIndex(pageKey: String, pageIndex: Int) {
            // No-op implementation
        }

        override fun setPageVisible(pageKey: String, visible: Boolean) {
            // No-op implementation
        }
    }

    /**
     * Set opinion card page key.
     */
    fun setPageKey(page: String,key: String)

    /**
     * Records the position of the page known by pageKey.
     */
    fun setPageIndex(pageKey: String, pageIndex: Int)

    /**
     * Records whether the page known by pageKey is shown.
     */
    fun setPageVisible(pageKey: String, visible: Boolean)
}
