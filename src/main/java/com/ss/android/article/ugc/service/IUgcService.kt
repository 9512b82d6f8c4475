package com.ss.android.article.ugc.service

/** The post editors' service under the name the bridge modules use; one service with [UgcService]. */
typealias IUgcService = UgcService
