package com.bytedance.i18n.business.service

import com.bytedance.i18n.business.service.component.ICardComponentService
import com.bytedance.i18n.locator.ServiceLocator
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class R19CardComponentServiceTest {

    @Test
    fun registeredServiceBuildsNoActionBar() {
        val service = ServiceLocator.getService(ICardComponentService::class.java)
        assertNull(service.createActionView(RuntimeEnvironment.getApplication(), ICardComponentService.BuzzFeedActionViewType.ACTION_V2))
    }
}
