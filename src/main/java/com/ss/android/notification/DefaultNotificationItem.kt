/*
 * Implements NotificationItem and adds no members of its own.
 */
package com.ss.android.notification

class DefaultNotificationItem : NotificationItem {

}
