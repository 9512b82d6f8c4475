package com.bytedance.i18n.business.framework.init.service

import com.ss.android.application.app.core.BaseApplication

/**
 * The app's launch page choice: the public launch page only when the "use_public_launch_page"
 * flag of the launch preferences is set (off by default).
 */
class DefaultLaunchPageService : LaunchPageService {
    override fun usePublicLaunchPage(): Boolean {
        val context = BaseApplication.getInstance() ?: return false
        return context.getSharedPreferences("launch_page", android.content.Context.MODE_PRIVATE)
            .getBoolean("use_public_launch_page", false)
    }
}
