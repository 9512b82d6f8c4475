package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/**
 * Set on the NetworkEnvironment to hear of its network events.
 */
interface NetworkListener
