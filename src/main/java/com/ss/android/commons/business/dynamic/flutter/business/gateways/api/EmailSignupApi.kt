/*
 * Contract for the email sign-up call: query parameters go in, and the response text comes out, or
 * null.
 */
package com.ss.android.commons.business.dynamic.flutter.business.gateways.api

interface EmailSignupApi {
    fun getCandidateList(
        queryMap: Map<String, Any>
    ): String?
}
