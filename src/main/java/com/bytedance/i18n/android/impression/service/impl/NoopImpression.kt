/*
 * Implements the impression tracker, adapter, callback and registry interfaces at once, so every
 * impression call does no work: queries yield empty lists or arrays, recorders are fresh
 * NoopRecorder objects that ignore binds, and observing impressions emits an error.
 * BuzzImpressionTracker is a superclass that takes the type, and the constructor passes it
 * straight through.
 */
package com.bytedance.i18n.android.impression.service.impl

import android.content.Context
import android.view.View
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.i18n.business.framework.legacy.service.statistic.ImpressionStatistic
import com.ss.android.buzz.impression.BuzzImpressionTracker
import com.ss.android.framework.impression.ImpressionAdapter
import com.ss.android.framework.impression.ImpressionCallback
import com.ss.android.framework.impression.ImpressionHolder
import com.ss.android.framework.impression.ImpressionListener
import com.ss.android.framework.impression.ImpressionRecorder
import com.ss.android.framework.impression.ImpressionRegistry
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONArray
import rx.Observable

class NoopImpression(type:Int) : BuzzImpressionTracker(type), ImpressionAdapter, ImpressionCallback, ImpressionRegistry {

    /**
     * Always returns null, so packImpressions returns null for any group and items.
     */
    protected fun buildStatistic(group: ImpressionGroup, impressionItems: JSONArray): ImpressionStatistic? {
        return null
    }

    override fun packImpressions(group: ImpressionGroup, impressionItems: JSONArray): Any? {
        return buildStatistic(group, impressionItems)
    }

    /**
     * Reports itself as inactive, which matches start and stop doing nothing.
     */
    override fun isActive(): Boolean {
        return false
    }

    override fun start() {

    }

    override fun stop() {
    }

    override fun getSessionKey(): String {
        return ""
    }

    /**
     * Both recorder factories ignore their arguments and return a new NoopRecorder on each call,
     * so recorders are never reused.
     */
    override fun obtainRecorder(context: Context, type: Int, keyName: String, helper: EventParamHelper): ImpressionRecorder {
        return createNoopImpression()
    }

    override fun createRecorder(context: Context, type: Int, keyName: String, helper: EventParamHelper): ImpressionRecorder {
        return createNoopImpression()
    }

    /**
     * Each subscriber receives onError with an IllegalStateException as soon as it subscribes,
     * with no onNext or onCompleted, so callers must handle the error path.
     */
    override fun observeImpressions(time: Long): Observable<JSONArray> {
        return Observable.create<JSONArray> { subscriber ->
            subscriber.onError(IllegalStateException("No action in noop stub!"))
        }
    }

    /**
     * Returns a new mutable empty list on each call, so callers may add to it without affecting
     * later results.
     */
    override fun queryStatistics(time: Long, session: String, nativeOffset: Int): MutableList<ImpressionStatistic> {
        return ArrayList()
    }

    override fun toJsonArray(list: List<ImpressionStatistic>): JSONArray {
        return JSONArray()
    }

    override fun getHolders(): MutableList<ImpressionHolder> {
        return ArrayList()
    }

    override fun getRecorder(): ImpressionRecorder {
        return createNoopImpression()
    }

    private fun createNoopImpression(): ImpressionRecorder {
        return NoopRecorder()
    }

    override fun updateTime(time: Long) {

    }

    override fun saveStatistics(context: Context?, itemList: List<ImpressionStatistic>?, helper: EventParamHelper?) {

    }

    override fun bindView(type: Int, pos: Int, view: View?) {
    }

    override fun setListener(listener: ImpressionListener) {
    }

    override fun updateType(type: Int) {
    }

    override fun registerRecorder(recorder: ImpressionRecorder, keyName: String) {
    }

    /**
     * Returns false, which reports the holder as not handled.
     */
    override fun handleHolder(type: Int, holder: ImpressionHolder?): Boolean {
        return false
    }

    /**
     * Recorder whose bind and unbind calls for adapters and holders keep no references.
     */
    class NoopRecorder: ImpressionRecorder {
        override fun bindAdapter(adapter: ImpressionAdapter) {
        }

        override fun unbindAdapter(adapter: ImpressionAdapter) {
        }

        override fun bindHolder(holder: ImpressionHolder) {
        }

        override fun unbindHolder(holder: ImpressionHolder) {
        }
    }
}
