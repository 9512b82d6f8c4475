package com.bytedance.i18n.business.topbuzzBase.service

import android.content.Context

/**
 * Maps the main page's bottom tabs between their names, ids, feed categories and titles.
 */
interface BottomTabService {
    fun getTabId(tabNameForLog: String?): Int

    fun getCategoryId(tabId: Int): String

    fun getTabName(tabId: Int): String

    fun getTabTitle(context: Context, tabId: Int): String
}
