package com.ss.android.article.pagenewark.boot.controller

import android.content.Context
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.controller.AppController

/** The app's controller: makes the core modules (the app core and the signed-in account's data). */
class ArticleController : AppController {
    override fun init(context: Context) {
        AppCore.getInstance()
        SpipeData.getInstance().isLogin()
    }
}
