/*
 * Declares no members and only serves as a shared type.
 */
package com.ss.android.notification

interface NotificationItem {

}
