package com.bytedance.i18n.business.opinions.service.params

/** Posted on the EventBus when an article's images were saved, from the page named [from]. */
data class OpinionSaveEvent(val groupId: Long, val itemId: Long, val from: String?)
