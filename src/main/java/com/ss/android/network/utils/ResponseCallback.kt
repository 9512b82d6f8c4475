package com.ss.android.network.utils

/** Hears whether a request (and what the caller does with its answer) worked: one of the two is called, once. */
abstract class ResponseCallback {
    abstract fun onSuccess()

    abstract fun onFailure()
}
