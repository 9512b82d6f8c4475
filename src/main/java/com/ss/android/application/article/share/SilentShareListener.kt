package com.ss.android.application.article.share

import com.ss.android.share.ShareListener

/** A share listener that shows the results itself: the share action shows it no failure toast. */
interface SilentShareListener : ShareListener
