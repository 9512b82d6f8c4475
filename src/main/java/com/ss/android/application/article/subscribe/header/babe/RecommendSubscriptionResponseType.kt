/*
 * Captures the generic ApiResponse<BabeHeader> type so Gson can deserialize the recommendation
 * response.
 */
package com.ss.android.application.article.subscribe.header.babe

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.article.subscribe.header.babe.model.BabeHeader

class RecommendSubscriptionResponseType : TypeToken<ApiResponse<BabeHeader>>()
