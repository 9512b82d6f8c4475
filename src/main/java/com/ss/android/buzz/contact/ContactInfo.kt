/*
 * Holds one contact, identified by key, whose mobiles are one semicolon-separated string. toJson
 * splits that string into an array, and getFirstMobile cleans it and picks one number.
 */
package com.ss.android.buzz.contact

import android.net.Uri
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

class ContactInfo {
    private var uri: Uri? = null
    var isEnabled: Boolean = false
        private set
    var key: String = ""
    var name: String = ""
    var mobiles: String = ""

    fun setUri(uri: Uri?) {
        this.uri = uri
    }

    /** What a share to this contact carries: the contact as JSON (name and numbers). */
    fun getContent(): String = toJson().toString()

    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("name", name)
        val jsonArray = JSONArray()
        // This guard matters because splitting an empty string yields one empty entry, so empty
        // mobiles would give [""] rather than [].
        if (!TextUtils.isEmpty(mobiles)) {
            for (mobile in mobiles.split(";")) {
                jsonArray.put(mobile)
            }
        }
        jsonObject.put("mobiles", jsonArray)
        return jsonObject
    }

    // Strips '+', spaces and dashes, then returns the first non-blank number.
    fun getFirstMobile(): String {
        // Example: "; +1 555-01" cleans to ";155501" and splits to ["", "155501"], so it returns
        // "155501". Only separators or blanks give "".
        for (mobile in mobiles.replace("+", "").replace(" ", "").replace("-", "").split(";")) {
            if (!mobile.isBlank()) {
                return mobile
            }
        }
        return ""
    }

    /**
     * Only key counts: contacts with different names or numbers but the same key are equal,
     * matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ContactInfo) {
            return false
        }
        if (other === this) {
            return true
        }
        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
