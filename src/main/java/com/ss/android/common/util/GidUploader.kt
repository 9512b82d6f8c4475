/*
 * Posts a list of gids and a category as JSON and shows a Success or Fail toast. The payload is
 * wrapped as {"data": GidPayload} and serialized before subscription. The POST runs on the shared
 * thread-pool scheduler. The reply is parsed as an ApiResponse, and its success flag is delivered
 * on the Android main thread, where the toast is shown.
 */
package com.ss.android.common.util

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.network.threadpool.ThreadPoolExecutors
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.kit.Logger
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.Subscriber

object GidUploader {
    @JvmStatic
    fun reportGids(gidList: LongArray, category: String, useDefaultUrl: Boolean) {
        // DebugFakeData puts the payload under the "data" key of the request body.
        val panda = DebugFakeData(GidPayload(gidList, category))

        val body = GsonProvider.get().toJson(panda)
        Observable.create(object : Observable.OnSubscribe<Boolean> {
            override fun call(subscriber: Subscriber<in Boolean>) {
                try {
                    val gson = GsonProvider.get()
                    // useDefaultUrl picks postToDefault over post; the same body is sent either
                    // way.
                    val responseStr: String = if (useDefaultUrl) {
                        ServiceLocator.get(NetworkClient::class.java).postToDefault(body)
                    } else {
                        ServiceLocator.get(NetworkClient::class.java).post(body)
                    }
                    // ResponseTypeToken provides the generic ApiResponse<Any> type that Gson
                    // needs, because a plain class literal would lose the type argument.
                    val res: ApiResponse<Any>? = gson.fromJson(
                        responseStr,
                        ResponseTypeToken().type
                    )
                    // An unparseable or empty reply that yields null counts as failure, so the
                    // toast says Fail.
                    subscriber.onNext(res != null && res.isSuccess)
                    subscriber.onCompleted()
                } catch (e: Exception) {
                    // On an exception no onNext is emitted, so no toast appears; the error only
                    // prints a stack trace in debug logging.
                    subscriber.onError(e)
                    subscriber.onCompleted()
                }
            }
        })
            .subscribeOn(ThreadPoolExecutors.scheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Boolean>() {
                override fun onNext(b: Boolean?) {
                    ToastUtils.show(if (b == true) "Success" else "Fail", 0)
                }

                override fun onError(e: Throwable) {
                    if (Logger.isDebug()) {
                        e.printStackTrace()
                    }
                }

                override fun onCompleted() {}
            })
    }
}
