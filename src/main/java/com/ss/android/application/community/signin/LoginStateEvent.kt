package com.ss.android.application.community.signin

/**
 * EventBus event: the user signed in (isLogin true) or out from a sign-in guide.
 */
class LoginStateEvent(@JvmField val isLogin: Boolean)
