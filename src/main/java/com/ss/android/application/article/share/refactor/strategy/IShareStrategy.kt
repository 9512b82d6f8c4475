package com.ss.android.application.article.share.refactor.strategy

/**
 * What a share dialog resolves to: the way the chosen share is carried out (share the text, the
 * video, or cancel). The dialog hands the strategy of the picked entry back to its caller, which
 * tells strategies apart by equality.
 */
interface IShareStrategy
