/*
 * Turns a parameter map into a candidate-list string; the nested no-op implementation always
 * returns null.
 */
package com.ss.android.framework.retrofit.encoder

interface ParamsEncoder {
    fun getCandidateList(params: Map<String, Any>): String?

    class NullParamsEncoder : ParamsEncoder {
        override fun getCandidateList(params: Map<String, Any>): String? {
            return null
        }
    }
}
