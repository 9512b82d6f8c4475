package com.ss.android.application.app.startup

import android.app.Application
import android.content.Context
import com.ss.android.article.pagenewark.boot.startup.InitTaskChain
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the app's start-up tasks (the Application's init task chain) once per process.
 */
object StartupHelper {
    @Volatile
    private var application: Application? = null
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun init(context: Context) {
        application = context.applicationContext as? Application ?: context as? Application
    }

    /** Runs the init task chain the first time it is called after init; later calls do nothing. */
    @JvmStatic
    fun start() {
        val app = application ?: return
        if (started.compareAndSet(false, true)) {
            InitTaskChain.getInstance().start(app)
        }
    }

    @JvmStatic
    fun isStarted(): Boolean = started.get()
}
