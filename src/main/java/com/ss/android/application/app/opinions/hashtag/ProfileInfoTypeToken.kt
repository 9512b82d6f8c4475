/*
 * Carries the generic type so Gson can parse a profile response wrapped in BaseResponse.
 */
package com.ss.android.application.app.opinions.hashtag

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.response.BaseResponse
import com.ss.android.bean.nativeprofile.ProfileInfoModel

class ProfileInfoTypeToken : TypeToken<BaseResponse<ProfileInfoModel>>()
