/*
 * Sets inherited fields to fixed defaults and exposes them through getter overrides, with a fixed
 * client name, a constant true from e() and a null from c(). It also carries its own mutable
 * per-call timing and byte-count fields, which start at -1.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.okhttp

import com.bytedance.frameworks.baselib.network.http.a_2
import com.bytedance.ttnet.c.d
import com.bytedance.ttnet_wrapper.apiclient.b_2
import org.json.JSONObject

class NetworkHosts : a_2<d>(), b_2 {
    /**
     * Sets the numeric fields that getters f through u read back to -1, and p and z to false, so
     * an unset value reads as -1. v starts at 100, while a, x, y and w keep the values they
     * inherit.
     */
    init {
        this.v = 100
        this.c = -1
        this.e = -1
        this.f = -1
        this.g = -1
        this.h = -1
        this.i = -1
        this.j = -1
        this.k = -1
        this.l = -1
        this.m = -1
        this.q = -1
        this.o = -1
        this.r = -1
        this.p = false
        this.s = -1
        this.t = -1
        this.z = false
    }

    override fun b(): String? = this.a

    /**
     * Getter names do not match field names: for example, f returns field e, o returns q and u
     * returns c, so check this mapping before changing either side.
     */
    override fun f(): Long = this.e

    override fun g(): Long = this.f

    override fun h(): Long = this.g

    override fun i(): Long = this.h

    override fun j(): Int = this.i

    override fun k(): Long = this.j

    override fun l(): Long = this.k

    override fun m(): Long = this.l

    override fun n(): Long = this.m

    override fun o(): Long = this.q

    override fun p(): Long = this.o

    override fun q(): Long = this.r

    override fun r(): Boolean = this.p

    override fun s(): Long = this.s

    override fun t(): Long = this.t

    override fun u(): Long = this.c

    override fun v(): String? = this.x

    override fun w(): JSONObject? = this.y

    override fun x(): Boolean = this.z

    override fun y(): Int = this.w

    /**
     * Always null, so this class never supplies a d instance.
     */
    override fun c(): d? = null

    override fun d(): String = "OriginOkhttp3Client"

    override fun e(): Boolean = true

    /**
     * The phases of an OkHttp call as the app's timing listener measures them (ms; -1 until
     * measured) and the byte counts of its bodies.
     */
    var requestCreateTime: Long = -1L
    var callStartTime: Long = -1L
    var dnsTime: Long = -1L
    var connectTime: Long = -1L
    var sslTime: Long = -1L
    var sendTime: Long = -1L
    var requestSentTime: Long = -1L
    var requestBytes: Long = -1L
    var responseHeadersTime: Long = -1L
    var ttfb: Long = -1L
    var receiveTime: Long = -1L
    var responseEndTime: Long = -1L
    var responseBytes: Long = -1L
    var totalTime: Long = -1L
}
