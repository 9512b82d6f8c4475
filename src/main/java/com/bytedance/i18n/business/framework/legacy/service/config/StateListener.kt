package com.bytedance.i18n.business.framework.legacy.service.config

/**
 * Added with LegacyStateService.addStateListener to hear of state changes.
 */
interface StateListener
