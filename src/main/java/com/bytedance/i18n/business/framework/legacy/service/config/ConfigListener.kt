package com.bytedance.i18n.business.framework.legacy.service.config

/**
 * Added with LegacyStateService.addConfigListener to hear of config changes.
 */
interface ConfigListener
