package com.ss.android.article.ugc.event

/**
 * EventBus event: an edited UGC post was uploaded (OpinionDetailActivity.onOpinionUgcEditUploadSuccess). It carries nothing.
 */
class UgcEditUploadSuccessEvent
