/*
 * Publishing failure extending IllegalStateException, carrying a numeric code and optional texts.
 */
package com.ss.android.article.ugc.quicksend

class PublishManagerException(
    val errorCode: Int,
    private val stringExtra: String = "",
    private val errorState: String = "",
    val detailInfo: String = ""
) : IllegalStateException() {

    companion object {
        const val STAGE_UPLOAD = "upload"
        const val STAGE_PUBLISHING = "publish"
    }

    /**
     * Joins state and extra with an underscore, so STAGE_UPLOAD with extra "timeout" gives
     * "upload_timeout".
     */
    val errorString: String
        get() = "$errorState" + "_" + "$stringExtra"

    /**
     * Leaves out detailInfo.
     */
    override fun toString(): String {
        return "PublishManagerException(errorCode=$errorCode, stringExtra='$stringExtra', errorState='$errorState')"
    }

}
