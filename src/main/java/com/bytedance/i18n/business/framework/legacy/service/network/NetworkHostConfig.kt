/*
 * Holds process-wide host lists: primaryHosts and backupHosts stay null until assigned, while
 * defaultHosts always holds one constant host.
 */
package com.bytedance.i18n.business.framework.legacy.service.network

import com.bytedance.i18n.business.framework.legacy.service.constants.CommonConstants

object NetworkHostConfig {
    var primaryHosts: List<String>? = null

    var backupHosts: List<String>? = null

    val defaultHosts: List<String> = mutableListOf(CommonConstants.API_HOST_I)
}
