package com.bytedance.i18n.business.framework.init.service

/** Told once per cold start, after the launch tasks have read their settings. */
interface LaunchService {
    fun onAppLaunch()
}
