/*
 * Immutable pair of an avatar URL and a user name, both non-null strings.
 */
package com.ss.android.buzz.userinfo

class UserAvatarInfo(val avatarUrl: String, val userName: String)
