package com.bytedance.i18n.business.mine.service

import android.content.Context
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens users' profile pages and builds the log extra that profile events carry.
 */
interface ProfileService {

    /** Opens the profile of userId, entered from enterFrom on the page pageType. */
    fun openProfile(
        context: Context?,
        userId: Long,
        avatarUrl: String?,
        name: String?,
        enterFrom: String?,
        pageType: String?,
        eventParamHelper: EventParamHelper?
    ): Boolean

    /** Same as [openProfile]. */
    fun openSourceProfile(
        context: Context?,
        userId: Long,
        avatarUrl: String?,
        name: String?,
        enterFrom: String?,
        pageType: String?,
        eventParamHelper: EventParamHelper?
    ): Boolean = openProfile(context, userId, avatarUrl, name, enterFrom, pageType, eventParamHelper)

    /** Opens the profile of the source userId of the given subscribe type, without its avatar. */
    fun openProfile(
        context: Context?,
        userId: Long,
        name: String?,
        type: Int,
        enterFrom: String?,
        pageType: String?,
        eventParamHelper: EventParamHelper?
    ): Boolean = openProfile(context, userId, null, name, enterFrom, pageType, eventParamHelper)

    /** Same as [buildLogExtra]. */
    fun getLogExtra(logPb: String?, categoryName: String?, groupId: Long, itemId: Long, extra: String?): String =
        buildLogExtra(logPb, categoryName, groupId, itemId, extra)

    /** Same as [buildLogExtra]. */
    fun buildProfileJson(logPb: String?, categoryName: String?, groupId: Long, itemId: Long, extra: String?): String =
        buildLogExtra(logPb, categoryName, groupId, itemId, extra)

    /** Same as [putLogExtra]. */
    fun logEvent(eventParamHelper: EventParamHelper?, logPb: String?, categoryName: String?, groupId: Long, itemId: Long, extra: String?) =
        putLogExtra(eventParamHelper, logPb, categoryName, groupId, itemId, extra)

    /** Same as [putLogExtra]. */
    fun record(eventParamHelper: EventParamHelper?, logPb: String?, categoryName: String?, groupId: Long, itemId: Long, extra: String?) =
        putLogExtra(eventParamHelper, logPb, categoryName, groupId, itemId, extra)

    /** The log extra of a profile event as JSON text. */
    fun buildLogExtra(logPb: String?, categoryName: String?, groupId: Long, itemId: Long, extra: String?): String

    /** Same as [putLogExtra]. */
    fun fillLogExtra(
        eventParamHelper: EventParamHelper?,
        logPb: String?,
        categoryName: String?,
        groupId: Long,
        itemId: Long,
        extra: String?
    ) = putLogExtra(eventParamHelper, logPb, categoryName, groupId, itemId, extra)

    /** Puts the log extra into the helper under "log_extra_v1". */
    fun putLogExtra(
        eventParamHelper: EventParamHelper?,
        logPb: String?,
        categoryName: String?,
        groupId: Long,
        itemId: Long,
        extra: String?
    )
}
