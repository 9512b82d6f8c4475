package com.bytedance.i18n.business.framework.legacy.service.app

/**
 * Registered with LegacyService for one package name.
 */
interface LegacyCallback
