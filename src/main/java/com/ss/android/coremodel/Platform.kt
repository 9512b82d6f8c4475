package com.ss.android.coremodel

/**
 * An account platform the user can sign in with or bind. Each platform is one shared entry, so the
 * binding state set on it is seen by every screen that reads it.
 */
enum class Platform {
    MOBILE,
    GOOGLE,
    FACEBOOK,
    TWITTER,
    LINE;

    /** Whether the user's account is bound to this platform. */
    var isBound: Boolean = false

    /** The user's name on this platform while bound. */
    var nickname: String? = null

    /** The user's avatar on this platform while bound. */
    var avatarUrl: String? = null

    companion object {
        /** The shared entry of the given [name], as given by [Platform.name]. */
        @JvmStatic
        fun getByName(name: String): Platform = valueOf(name)
    }
}
