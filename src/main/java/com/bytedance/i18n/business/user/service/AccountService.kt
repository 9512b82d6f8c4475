package com.bytedance.i18n.business.user.service

/** The article action dialog that the user service makes: the same as the callback package's AccountService. */
typealias AccountService = com.ss.android.application.callback.AccountService
