/*
 * Callback run on the main dispatcher once a load leaves data.
 */
package com.ss.android.application.article.subscribe.header.babe

interface SubscriptionListener {
    fun onRecommendationsLoaded()
}
