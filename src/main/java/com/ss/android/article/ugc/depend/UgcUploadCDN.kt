package com.ss.android.article.ugc.depend

/** The upload region: Singapore or Virginia. [host] is the upload domain's region part. */
enum class UgcUploadCDN(val host: String) {
    SG("sg"),
    VA("va")
}
