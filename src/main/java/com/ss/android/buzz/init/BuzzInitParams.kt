/*
 * Stores the settings an initialiser passes in through InitParams: an async flag, the main
 * activity class, an init listener, a task listener and a task runnable. Each setter overwrites
 * its field, so the last call wins. Of these, the interface methods shown here read back only the
 * main activity class.
 */
package com.ss.android.buzz.init

import android.app.Activity
import com.bytedance.i18n.business.framework.init.service.InitListener
import com.bytedance.i18n.business.framework.init.service.InitParams
import com.bytedance.i18n.business.framework.init.service.TaskListener

class BuzzInitParams : InitParams {

    private var isAsync: Boolean = false

    override fun setAsync(async: Boolean) {
        isAsync = async
    }

    private var mainActivityClass: Class<out Activity>? = null

    override fun getMainActivityClass(): Class<out Activity>? = mainActivityClass

    override fun setMainActivityClass(activityClass: Class<out Activity>?) {
        mainActivityClass = activityClass
    }

    private var initListener: InitListener? = null

    override fun setInitListener(listener: InitListener?) {
        initListener = listener
    }

    private var taskListener: TaskListener? = null

    override fun setTaskListener(listener: TaskListener?) {
        taskListener = listener
    }

    private var task: Runnable? = null

    override fun setTask(runnable: Runnable?) {
        task = runnable
    }

}
