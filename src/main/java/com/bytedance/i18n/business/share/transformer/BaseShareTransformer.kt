/*
 * Base for share transformers that turn a request of type In into a result of type Out. Each
 * transform call appends a ShareEvent made from the transformer name and causeBy to the shared
 * eventMap trace. It then reports a ShareTransformerEvent that carries the same map. Subclasses
 * call super.transform to keep this bookkeeping and return their own result.
 */
package com.bytedance.i18n.business.share.transformer

import android.content.Context
import com.bytedance.i18n.business.share.event.ShareTraceHelper
import com.bytedance.i18n.business.share.event.ShareTransformerEvent
import com.bytedance.i18n.business.share.request.ShareRequest
import com.bytedance.i18n.business.share.transformer.result.ShareResult
import com.ss.android.share.ShareEvent

abstract class BaseShareTransformer<In : ShareRequest, Out : ShareResult>(private val eventMap: MutableMap<String, Any>, private val causeBy: String = "default") {
    /**
     * @param context 上下文
     * @param data 要执行的内容
     */
    open suspend fun transform(
        context: Context,
        data: In
    ): Out? {
        // 将本次执行记录写入trace
        ShareTraceHelper.appendTrace(
            eventMap,
            ShareEvent(
                getTransformerName(), causeBy
            )
        )
        // 上报
        ShareTraceHelper.reportEvent(
            ShareTransformerEvent(
                getTransformerName(), causeBy, eventMap
            )
        )
        // Returns null because the base only records and reports; overriding subclasses build the
        // real result.
        return null
    }

    /**
     * This value names both the trace entry and the reported event.
     */
    abstract fun getTransformerName(): String
}
