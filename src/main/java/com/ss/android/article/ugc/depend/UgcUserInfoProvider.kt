package com.ss.android.article.ugc.depend

/** The signed-in user as the UGC module needs it. */
interface UgcUserInfoProvider {
    fun getUserInfo(): UserInfo

    data class UserInfo(
        val isLogin: Boolean,
        val userName: String?,
        val avatarUrl: String?,
        val deviceId: String,
        val userId: String,
        val description: String
    )
}
