package com.ss.android.buzz.db

import com.ss.android.notification.model.NotificationBean

/**
 * The DAO of the notification table. BuzzDb returns it from getNotificationDao.
 */
interface NotificationDao {
    /** Keeps [notifications], each replacing the row of its msg_id. */
    fun insertNotifications(notifications: List<NotificationBean>)

    /** Drops the rows of the list [listId]. */
    fun deleteByListId(listId: Int)
}
