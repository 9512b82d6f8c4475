/*
 * Gives Gson the full generic type for a paged follower response.
 */
package com.ss.android.application.article.subscribe.follower

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.article.subscribe.SubscribeResponse

class FollowerPageTypeToken: TypeToken<ApiResponse<SubscribeResponse.ProfileInfoPage>>() {
}
