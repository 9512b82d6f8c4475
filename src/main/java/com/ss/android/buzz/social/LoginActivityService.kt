package com.ss.android.buzz.social

import android.app.Activity
import com.ss.android.application.social.TopBuzzSignInActivity

/** Names the sign-in page that opens after a guided sign-in. */
interface LoginActivityService {
    fun getLoginActivityClass(): Class<out Activity> = TopBuzzSignInActivity::class.java
}
