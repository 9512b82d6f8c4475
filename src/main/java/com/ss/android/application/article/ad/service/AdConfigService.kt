package com.ss.android.application.article.ad.service

/** The ads' configuration (the ads that the server configured for the app). */
interface AdConfigService
