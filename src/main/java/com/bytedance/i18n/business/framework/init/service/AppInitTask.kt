package com.bytedance.i18n.business.framework.init.service

import android.app.Application

/** A boot task that needs no Application: the init chain runs it as an InitTask. */
interface AppInitTask : InitTask {
    fun init()

    override fun init(application: Application) = init()
}
