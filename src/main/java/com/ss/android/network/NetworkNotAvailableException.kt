package com.ss.android.network

import java.io.IOException

/** A request was not made because the device has no network connection. */
class NetworkNotAvailableException @JvmOverloads constructor(
    message: String = "network not available"
) : IOException(message)
