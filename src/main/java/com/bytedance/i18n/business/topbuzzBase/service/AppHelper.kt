package com.bytedance.i18n.business.topbuzzBase.service

/** The app's helper as the feed service takes it: the app's AppCoreHelper. */
interface AppHelper
