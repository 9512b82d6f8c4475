package com.ss.android.buzz.db

/**
 * The DAO of the notification table. BuzzDb returns it from getNotificationDao.
 */
interface NotificationDao
