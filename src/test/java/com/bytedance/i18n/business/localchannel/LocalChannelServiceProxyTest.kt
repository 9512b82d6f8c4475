/*
 * Checks that the local channel proxy hands calls on to the registered service. The holder it
 * creates is a coupon holder wrapping the given view, and its component is a coupon component.
 */
package com.bytedance.i18n.business.localchannel

import android.view.View
import com.bytedance.i18n.business.localchannel.service.LocalChannelServiceProxy
import com.ss.android.application.app.coupon.view.CouponComponent
import com.ss.android.application.app.coupon.view.CouponSimpleHolder
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalChannelServiceProxyTest {

    @Test
    fun proxyHandsOnToTheRegisteredService() {
        val root = View(RuntimeEnvironment.getApplication())
        val holder = LocalChannelServiceProxy.createHolder(root)
        assertTrue(holder is CouponSimpleHolder)
        // assertSame checks identity, so the holder must wrap this exact root view.
        assertSame(root, holder.itemView)
        assertTrue(LocalChannelServiceProxy.getComponent() is CouponComponent)
    }
}
