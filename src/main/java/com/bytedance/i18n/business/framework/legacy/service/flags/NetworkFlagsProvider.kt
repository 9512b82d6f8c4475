package com.bytedance.i18n.business.framework.legacy.service.flags

/** Network switches read when the HTTP clients are built. */
interface NetworkFlagsProvider {
    /** True when requests must use HTTP/1.1 only (no HTTP/2). */
    fun forceHttp1(): Boolean
}
