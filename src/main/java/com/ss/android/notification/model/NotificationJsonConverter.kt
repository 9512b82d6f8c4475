/*
 * Turns a notification's rich spans, media and user into JSON strings through toJsonObj. Each
 * method returns an empty string for a null input instead of "null" or "{}".
 */
package com.ss.android.notification.model

import com.ss.android.buzz.RichSpan
import com.ss.android.utils.toJsonObj

class NotificationJsonConverter {


    /**
     * The whole list is converted as one value, so an empty list still goes through toJsonObj.
     */
    fun richSpansToJson(richSpans: List<RichSpan.RichSpanItem>?): String {
        if (richSpans != null) {
            return richSpans.toJsonObj().toString()
        }
        return "";
    }

    fun contentMediaToJson(mediaContent: MediaContent?): String {
        if (mediaContent != null) {
            return mediaContent.toJsonObj().toString()
        }
        return "";
    }

    fun userToJson(user: NotificationUser?): String {
        if (user != null) {
            return user.toJsonObj().toString()
        }
        return "";
    }

}
