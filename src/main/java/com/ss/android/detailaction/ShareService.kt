package com.ss.android.detailaction

/** The share service of the web pages' share bridge: the feed items' [DetailShareHandler]. */
typealias ShareService = DetailShareHandler
