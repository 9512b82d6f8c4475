package com.ss.android.common.util

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.api.ApiResponse

/**
 * Type token for parsing a generic [ApiResponse].
 */
class ResponseTypeToken internal constructor() : TypeToken<ApiResponse<Any>>()
