/*
 * Network adapter for the BDLocation SDK. It posts params as form pairs to baseUrl plus path, and
 * adds the header entries to the URL builder as parameters. It returns null when the base URL or
 * path is empty, when headers or params are null, when params is empty, or when the post throws
 * CommonHttpException.
 */
package com.ss.android.framework.setting

import android.text.TextUtils
import android.util.Pair
import com.bytedance.bdlocation.netwok.NetworkApi
import com.bytedance.common.utility.CommonHttpException
import com.bytedance.common.utility.NetworkClient
import com.bytedance.retrofit2.client.Header
import com.ss.android.utils.app.UrlBuilder

object LocationNetworkApi : NetworkApi {
    override fun sendSignedRequest(baseUrl: String?, path: String?, headers: Map<String, String>?,
                                   params: Map<String, String>?, signature: MutableList<Header>?, sign: Boolean): String? {
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(path) || headers == null || params == null || params.isEmpty()) {
            return null
        }

        val urlBuilder = UrlBuilder(baseUrl + path)

        headers.keys.forEach { key ->
            urlBuilder.addParam(key, headers[key])
        }

        val paramsList = ArrayList<Pair<String, String?>>()

        params.keys.forEach { key ->
            paramsList.add(Pair(key, params[key]))
        }

        return try {
            NetworkClient.getDefault().post(urlBuilder.build(), paramsList)
        } catch (e: CommonHttpException) {
            null
        }
    }
}
