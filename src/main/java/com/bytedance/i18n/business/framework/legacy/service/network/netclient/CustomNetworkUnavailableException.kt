package com.bytedance.i18n.business.framework.legacy.service.network.netclient

import java.io.IOException

/**
 * Thrown instead of making a request while the device has no network, so that callers can tell "no network"
 * apart from a failed request.
 */
class CustomNetworkUnavailableException(message: String? = "Network Unavailable") : IOException(message)
