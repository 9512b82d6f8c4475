package com.bytedance.i18n.business.share.request

/** The input of a share transformer step. */
open class ShareRequest

/** A link share: the title and the link to shorten. */
class LinkShareRequest(val title: String?, val shareUrl: String?) : ShareRequest()
