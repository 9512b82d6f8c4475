/*
 * Captures the generic type BaseResp<PollDetail> so Gson keeps its type argument.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.PollDetail
import com.ss.android.utils.network.BaseResp

class PollResponseTypeToken : TypeToken<BaseResp<PollDetail>>()
