package com.ss.android.uilib.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ss.android.coremodel.AuthorVerifyInfo

/**
 * Reads an account's verification from what the server sends: either the "user_auth_info" JSON
 * object or a bare auth type such as "300".
 */
object UserTypeUtils {

    private val gson = Gson()

    /** Parses the "user_auth_info" JSON; empty or broken input gives an unverified info. */
    @JvmStatic
    fun parseAuthInfo(authInfo: String?): AuthorVerifyInfo {
        val text = authInfo?.trim()
        if (text.isNullOrEmpty() || !text.startsWith("{")) {
            return AuthorVerifyInfo()
        }
        return try {
            gson.fromJson(text, AuthorVerifyInfo::class.java) ?: AuthorVerifyInfo()
        } catch (e: JsonSyntaxException) {
            AuthorVerifyInfo()
        }
    }

    /** Takes the JSON form or a bare auth type. */
    @JvmStatic
    fun toVerifyInfo(userType: String?): AuthorVerifyInfo {
        val text = userType?.trim()
        if (text.isNullOrEmpty()) {
            return AuthorVerifyInfo()
        }
        if (text.startsWith("{")) {
            return parseAuthInfo(text)
        }
        return AuthorVerifyInfo().apply { auth_type = text }
    }
}
