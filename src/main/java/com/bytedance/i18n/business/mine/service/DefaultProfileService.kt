/*
 * Opens profiles through the app router and builds the JSON log extra that profile events carry.
 * openProfile refuses a null context or a negative user id. It appends only the optional fields
 * that are non-null and returns whatever the router answers. buildLogExtra writes the log_pb,
 * category_name, group_id and item_id keys, turning null strings into empty ones. putLogExtra
 * stores that text in the helper under LOG_EXTRA_KEY and does nothing when there is no helper.
 */
package com.bytedance.i18n.business.mine.service

import android.content.Context
import android.net.Uri
import com.ss.android.buzz.navigation.BuzzNavigator
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * Opens a profile through the app's link "sslocal://user_profile?user_id=...", which the app's
 * router opens on the profile page; the link's query also carries the avatar, the name and where
 * the user came from.
 */
object DefaultProfileService : ProfileService {

    const val LOG_EXTRA_KEY = "log_extra_v1"

    override fun openProfile(
        context: Context?,
        userId: Long,
        avatarUrl: String?,
        name: String?,
        enterFrom: String?,
        pageType: String?,
        eventParamHelper: EventParamHelper?
    ): Boolean {
        // A user id of 0 passes; only negative ids are refused, with no navigation.
        if (context == null || userId < 0) {
            return false
        }
        val builder = Uri.parse("sslocal://user_profile").buildUpon()
            .appendQueryParameter("user_id", userId.toString())
        // Uri.Builder encodes each value, so a name with spaces or '&' stays one parameter; a null
        // leaves the key out rather than sending it empty.
        avatarUrl?.let { builder.appendQueryParameter("avatar_url", it) }
        name?.let { builder.appendQueryParameter("name", it) }
        enterFrom?.let { builder.appendQueryParameter("enter_from", it) }
        pageType?.let { builder.appendQueryParameter("page_type", it) }
        return BuzzNavigator.getInstance().getRouter().route(context, builder.build(), null, eventParamHelper)
    }

    override fun buildLogExtra(logPb: String?, categoryName: String?, groupId: Long, itemId: Long, extra: String?): String {
        val json = JSONObject()
        json.put("log_pb", logPb ?: "")
        json.put("category_name", categoryName ?: "")
        json.put("group_id", groupId)
        json.put("item_id", itemId)
        // Example: logPb null, groupId 1, itemId 2 and extra "" give log_pb "", group_id 1,
        // item_id 2 and no extra key at all.
        if (!extra.isNullOrEmpty()) {
            json.put("extra", extra)
        }
        return json.toString()
    }

    override fun putLogExtra(
        eventParamHelper: EventParamHelper?,
        logPb: String?,
        categoryName: String?,
        groupId: Long,
        itemId: Long,
        extra: String?
    ) {
        eventParamHelper?.put(LOG_EXTRA_KEY, buildLogExtra(logPb, categoryName, groupId, itemId, extra))
    }
}
