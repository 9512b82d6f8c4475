package com.ss.android.application.app.tokensdk

import com.bytedance.retrofit2.a.b
import com.bytedance.retrofit2.interceptor.a_2
import com.bytedance.retrofit2.x

/**
 * The TTNet call interceptor of the token: adds the session token to each request's headers and
 * keeps the token that the response hands out.
 */
class TokenSdkCallAdapter : a_2 {
    override fun a(chain: a_2.a_3): x<*> {
        val request = chain.a()
        val extra = TokenSdkHelper.getHeaders(request.b())
        val sent = if (extra.isNullOrEmpty()) {
            request
        } else {
            val headers = ArrayList<b>()
            request.headers?.filterTo(headers) { h -> extra.keys.none { it.equals(h.a(), ignoreCase = true) } }
            extra.forEach { (name, value) -> headers.add(b(name, value)) }
            request.j().a(headers).a()
        }
        val response = chain.a(sent)
        response.c().filterIsInstance<b>().firstOrNull { it.a().equals(TokenSdkHelper.TOKEN_HEADER, ignoreCase = true) }
            ?.let { TokenSdkHelper.onTokenReceived(it.b()) }
        return response
    }
}
