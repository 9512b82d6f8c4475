/*
 * A stateless shared adapter that returns chain.a applied to chain.a(), adding nothing of its own.
 */
package com.ss.android.application.app.tokensdk

import com.bytedance.retrofit2.interceptor.a_2
import com.bytedance.retrofit2.x

internal object PassThroughCallAdapter : a_2 {
    override fun a(chain: a_2.a_3): x<Any> {
        return chain.a(chain.a())
    }

}
