/*
 * Keeps the full generic type ApiResponse<HashtagDetail> so Gson can parse hashtag detail JSON
 * despite erasure.
 */
package com.ss.android.application.app.opinions.hashtag.presenter

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail

class HashtagInfoTypeToken : TypeToken<ApiResponse<HashtagDetail>>()
