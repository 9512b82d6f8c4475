/*
 * Starts an AbsDynamicFeatureActivity through full setup and checks two things: its application
 * context is a DynamicContextWrapper, and it still resolves resources.
 */
package com.ss.android.uilib.base.page.dynamic

import com.ss.android.commons.dynamic.installer.util.DynamicContextWrapper
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AbsDynamicFeatureActivityTest {
    @Test
    fun aFeaturePageSeesTheFeaturesThroughItsApplicationContext() {
        val activity = Robolectric.buildActivity(AbsDynamicFeatureActivity::class.java).setup().get()
        assertTrue(activity.applicationContext is DynamicContextWrapper)
        // A framework string must still resolve through the wrapped context's resources.
        assertNotNull(activity.resources.getString(android.R.string.ok))
    }
}
