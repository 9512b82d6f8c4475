package com.ss.android.application.article.share.base

import com.ss.android.buzz.contact.ContactInfo
import com.ss.android.detailaction.DetailActionContext

/** A share panel action that carries the contact a share goes to. */
class ShareDataWrapper(actionId: Int, private val shareData: ContactInfo) : DetailActionContext(actionId) {
    fun getShareData(): ContactInfo = shareData
}
