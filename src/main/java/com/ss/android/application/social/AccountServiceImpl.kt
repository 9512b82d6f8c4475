package com.ss.android.application.social

/** The user service's article action dialog: [com.ss.android.application.callback.DefaultAccountService]. */
typealias AccountServiceImpl = com.ss.android.application.callback.DefaultAccountService
