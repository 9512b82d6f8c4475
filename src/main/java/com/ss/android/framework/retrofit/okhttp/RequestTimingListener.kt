/*
 * OkHttp event listener that times the phases of one call and writes the durations into the record
 * that getRequestInfo finds on the request. Start callbacks store the wall-clock time in a field.
 * The matching end callback turns it into a duration through elapsedSince and stores it on the
 * record if one exists. FACTORY creates a new listener for each call, so these start fields are
 * never shared between calls.
 */
package com.ss.android.framework.retrofit.okhttp

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class RequestTimingListener(
    private val callId: Long,
    private val startTime: Long
) : EventListener() {
    /**
     * -1 means the phase never started on this call; elapsedSince then reports -1 rather than a
     * time measured from zero.
     */
    private var dnsStartTime: Long = -1L
    private var connectStartTime: Long = -1L
    private var secureConnectStartTime: Long = -1L
    /**
     * sendTime is measured from here, so it covers both headers and body.
     */
    private var requestHeadersStartTime: Long = -1L
    /**
     * ttfb is measured from here. OkHttp fires no requestBodyEnd for a request without a body, so
     * such calls leave this at -1 and ttfb becomes -1.
     */
    private var requestBodyEndTime: Long = -1L
    private var responseHeadersStartTime: Long = -1L
    private var responseBodyStartTime: Long = -1L
    private var callStartTime: Long = -1L

    override fun callStart(call: Call) {
        super.callStart(call)
        callStartTime = System.currentTimeMillis()
        // The same start time is copied to the record alongside the local field used for
        // totalTime.
        getRequestInfo(call)?.let { it.callStartTime = callStartTime }
        logEvent("callStart", call)
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        dnsStartTime = System.currentTimeMillis()
        logEvent("dnsStart", call)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: MutableList<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        getRequestInfo(call)?.let {
            // Example: dnsStart at 1000 and dnsEnd at 1045 give dnsTime 45. A pooled connection
            // skips DNS, leaving dnsTime unset.
            it.dnsTime = elapsedSince(dnsStartTime)
            logEventWithTime("dnsTime", call, it.dnsTime)
        }
        logEvent("dnsEnd", call)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        // When a route fails and OkHttp tries another, this is overwritten, so connectTime covers
        // only the last attempt.
        super.connectStart(call, inetSocketAddress, proxy)
        connectStartTime = System.currentTimeMillis()
        logEvent("connectStart", call)
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        logEvent("connectFailed", call)
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        secureConnectStartTime = System.currentTimeMillis()
        logEvent("secureConnectStart", call)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        getRequestInfo(call)?.let {
            it.sslTime = elapsedSince(secureConnectStartTime)
            logEventWithTime("sslTime", call, it.sslTime)
        }
        logEvent("secureConnectEnd", call)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        logEvent("connectionAcquired", call)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        logEvent("connectionReleased", call)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        getRequestInfo(call)?.let {
            // TLS runs between connectStart and connectEnd, so connectTime includes sslTime.
            it.connectTime = elapsedSince(connectStartTime)
            logEventWithTime("connectTime", call, it.connectTime)
        }
        logEvent("connectEnd", call)
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        requestHeadersStartTime = System.currentTimeMillis()
        logEvent("requestHeadersStart", call)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        logEvent("requestHeadersEnd", call)
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        logEvent("requestBodyStart", call)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        requestBodyEndTime = System.currentTimeMillis()
        getRequestInfo(call)?.let {
            // Example: headers start at 2000 and the body ends at 2030, giving sendTime 30.
            it.sendTime = elapsedSince(requestHeadersStartTime)
            logEventWithTime("sendTime", call, it.sendTime)
        }
        getRequestInfo(call)?.let { it.requestSentTime = System.currentTimeMillis() }
        getRequestInfo(call)?.let { it.requestBytes = byteCount }
        logEvent("requestBodyEnd", call)
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        responseHeadersStartTime = System.currentTimeMillis()
        logEvent("responseHeadersStart", call)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        getRequestInfo(call)?.let { it.responseHeadersTime = System.currentTimeMillis() }
        getRequestInfo(call)?.let {
            // Example: the body ends at 3000 and the response headers end at 3120, giving ttfb
            // 120.
            it.ttfb = elapsedSince(requestBodyEndTime)
            logEventWithTime("ttfbMs", call, it.ttfb)
        }
        logEvent("responseHeadersEnd", call)
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        responseBodyStartTime = System.currentTimeMillis()
        logEvent("responseBodyStart", call)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        getRequestInfo(call)?.let {
            // Measured from responseBodyStart, so the wait for headers is excluded.
            it.receiveTime = elapsedSince(responseBodyStartTime)
            logEventWithTime("receiveTime", call, it.receiveTime)
        }
        getRequestInfo(call)?.let { it.responseEndTime = System.currentTimeMillis() }
        getRequestInfo(call)?.let { it.responseBytes = byteCount }
        logEvent("responseBodyEnd", call)
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        getRequestInfo(call)?.let {
            // Only a successful call reaches here; callFailed leaves totalTime unset.
            it.totalTime = elapsedSince(callStartTime)
            logEventWithTime("totalTime", call, it.totalTime)
        }
        logEvent("callEnd", call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        logEvent("callFailed", call)
    }

    private fun elapsedSince(since: Long): Long {
        // Example: since 5000 at now 5200 gives 200; an unset start of -1 gives -1.
        return if (-1L == since) -1L else System.currentTimeMillis() - since
    }

    // no-op logging hook
    private fun logEvent(eventName: String, call: Call) {
    }

    // no-op logging hook
    private fun logEventWithTime(eventName: String, call: Call, elapsedTime: Long) {
    }

    companion object {
        @JvmField
        val FACTORY: EventListener.Factory = object : EventListener.Factory {
            // One counter serves every call created through this factory; getAndIncrement hands
            // out distinct ids starting at 1, even when calls are created concurrently.
            private val counter = AtomicLong(1L)
            override fun create(call: Call): EventListener {
                val id = counter.getAndIncrement()
                // startTime is when the listener is created, which is separate from the callStart
                // time.
                return RequestTimingListener(id, System.currentTimeMillis())
            }
        }
    }
}
