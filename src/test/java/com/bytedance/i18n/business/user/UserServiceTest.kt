/*
 * Checks the user service's account modify flow after logout. The service starts the lite modify
 * activity with the caller's entry source. Pressing cancel there reports false to the callback and
 * finishes the page. The test also checks that the service names the full modify activity as its
 * account modify class.
 */
package com.bytedance.i18n.business.user

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.user.service.UserService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.TopBuzzAccountModifyLiteActivity
import com.ss.android.article.master.id.R
import com.ss.android.buzz.social.BuzzAccountModifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserServiceTest {

    @Test
    fun theUserServiceOpensTheShortModifyPageWhoseCancelTellsTheCallerNothingWasSaved() {
        // Logs out first so that no signed-in state from elsewhere in the run affects which page
        // opens.
        SpipeData.getInstance().logout()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val service = ServiceLocator.getService(UserService::class.java)
        var saved: Boolean? = null
        // saved stays null until the callback runs, so the later false shows the callback was
        // actually called.
        service.openAccountModify(activity, "me_tab", ResultCallback { saved = it })

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TopBuzzAccountModifyLiteActivity::class.java.name, started.component!!.className)
        assertEquals("me_tab", started.getStringExtra("enter_from"))
        // The page is built from the recorded intent, so it sees the same extras the service sent.
        val page = Robolectric.buildActivity(TopBuzzAccountModifyLiteActivity::class.java, started).setup().get()
        page.findViewById<TextView>(R.id.lite_account_cancel).performClick()
        assertEquals(false, saved)
        assertTrue(page.isFinishing)
        assertEquals(BuzzAccountModifyActivity::class.java, service.getAccountModifyActivity())
    }
}
