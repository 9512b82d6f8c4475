package com.ss.android.article.ugc.depend

/** The host app's build, as the UGC module reports it with uploads. */
interface AppBuildInfo {
    /** The version code of the store build. */
    @Deprecated("The store build's version code; kept for the upload requests that still send it")
    fun getVersionCode(): Int
}
