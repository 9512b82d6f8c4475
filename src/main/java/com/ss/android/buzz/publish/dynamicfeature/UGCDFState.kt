package com.ss.android.buzz.publish.dynamicfeature

/**
 * The install state of the composer's dynamic feature.
 */
object UGCDFState {
    enum class State {
        NotInstalled,
        Installing,
        Success,
        Fail
    }
}
