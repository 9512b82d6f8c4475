package com.ss.android.application.article.ad.provider

/** The store of the ad models that pages hold (landing pages, detail ads). */
interface AdModelStore
