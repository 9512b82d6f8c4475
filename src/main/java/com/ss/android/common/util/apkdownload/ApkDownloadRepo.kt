/*
 * Fetches the latest APK download info from the configured API on the api thread pool and returns
 * it as a Deferred. The request targets the file download-url endpoint with group_name set to apk,
 * and the body is parsed as BaseResp<ApkInfo>. Only a successful response yields its data;
 * forbidden responses, error responses and network or parse exceptions are caught and become null.
 */
package com.ss.android.common.util.apkdownload

import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ConfigKey
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object ApkDownloadRepo {

    val networkClient = AbsNetworkClient.getDefault()
    val appConfig = ServiceLocator.get(ConfigKey::class.java).apiConfig

    /**
     * 获取 apk 下载信息.
     */
    fun getLatestApkInfoAsync(): Deferred<ApkInfo?> = GlobalScope.async(ThreadPools.api()) {
        val urlBuilder = UrlBuilder("${appConfig.baseUrl}/api/${appConfig.apiVersion}/file/get_download_url")
        urlBuilder.addParam("group_name", "apk")
        try {
            val json = networkClient.get(urlBuilder.toString())
            val type = object: TypeToken<BaseResp<ApkInfo>>() {}.type
            val data = GsonProvider.getDefaultGson().fromJson<BaseResp<ApkInfo>>(json, type)
            // The 403 check runs before isSuccess, so a forbidden status wins even if the success
            // flag is also set.
            if (data.permissionStatus == 403) {
                throw ForbiddenException(data.permissionStatus)
            } else if (data.isSuccess) {
                return@async data.data
            } else {
                throw ServerRespException(data.errorCode, json = JsonParser().parse(json))
            }
        } catch (e: Exception) {
            //no-op
        }
        // Reached only after an exception was caught in the try block.
        null
    }
}
