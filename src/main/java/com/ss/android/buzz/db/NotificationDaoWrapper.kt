/*
 * Forwards every NotificationDao call to a delegate, by default the current account's DAO.
 */
package com.ss.android.buzz.db

class NotificationDaoWrapper(private val delegate: NotificationDao = BuzzDb.getDatabase().getNotificationDao()) :
    NotificationDao by delegate
