/*
 * Gson type token that keeps the generic ApiResponse of SearchTrending type, so the trending-word
 * JSON can be parsed into typed objects.
 */
package com.ss.android.application.app.search

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.app.search.model.SearchEntity

class HotWordResponseToken : TypeToken<ApiResponse<SearchEntity.SearchTrending>>()
