package com.ss.android.application.article.share.refactor.view

import com.ss.android.application.article.share.refactor.strategy.IShareStrategy

/**
 * What a share chooser hands on once an entry is picked: the entry and the strategy that its
 * listener prepared for it.
 */
class CommonShareContainer<T>(val content: T, val shareStrategy: IShareStrategy)
