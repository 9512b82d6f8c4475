package com.ss.android.application.social.account.business.model.account

/**
 * The signed-in account as the login listeners get it: the user's id and name, the avatar, and the
 * platform (phone, Google, Facebook...) the user signed in with.
 */
class SocialAccountModel(
    val userId: Long = 0L,
    val userName: String? = null,
    val avatarUrl: String? = null,
    val platform: String? = null
)
