package com.bytedance.i18n.business.user.service

/** The Me tab's banner bridge: the same contract as [MeTabBannerContract]. */
typealias UserBridge = MeTabBannerContract
