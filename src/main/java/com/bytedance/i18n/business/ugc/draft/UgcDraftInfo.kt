package com.bytedance.i18n.business.ugc.draft

/**
 * A post draft of the composer.
 */
interface UgcDraftInfo
