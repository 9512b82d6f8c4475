package com.ss.android.application.social

/** The full profile edit page: [com.ss.android.buzz.social.BuzzAccountModifyActivity]. */
typealias TopBuzzAccountModifyActivity = com.ss.android.buzz.social.BuzzAccountModifyActivity
