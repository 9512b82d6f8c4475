package com.ss.android.application.article.ad.service

/**
 * The ad statistics service that AdServiceAccessors hands out.
 */
interface AdStatsService
