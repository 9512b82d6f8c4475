/*
 * Implements UgcDraftInfo and keeps the draft text in a private mutable field.
 */
package com.bytedance.i18n.business.ugc.draft

class UgcDraft : UgcDraftInfo{
  private var draftText = ""
}
