package com.bytedance.i18n.business.service.feed.init

/** Prepares the data the feed needs before its first page (the category list). */
interface BasicDataIniter {
    fun init()
}
