package com.ss.android.application.article.subscribe.follower

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail

// 跟踪话题
class CategoryFollowerListTypeToken: TypeToken<ApiResponse<List<HashtagDetail>>>() {
}
