/*
 * Keeps the full generic type BaseResp<RecommendKolUserModel> so Gson can parse active-user JSON
 * despite erasure.
 */
package com.ss.android.application.app.opinions.hashtag.repository

import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUserModel
import com.ss.android.utils.network.BaseResp

class ActiveUsersTypeToken : TypeToken<BaseResp<RecommendKolUserModel>>()
