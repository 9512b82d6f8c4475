/*
 * Checks that a referrer read from the store app at first start opens the page its deep link
 * names. storeWithReferrer registers a store package, service and bind intent in Robolectric's
 * package manager, so binding reaches an in-process stub. InstallReferrerInitializer.execute then
 * reads the referrer and, when it carries af_dp, starts an activity on the application. The first
 * test also serves the hashtag info from a local PathServer so that the opened page can load.
 */
package com.ss.android.application.app.schema

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.widget.TextView
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.article.master.id.R
import com.ss.android.article.pagenewark.boot.main.InstallReferrerInitializer
import com.ss.android.testing.PathServer
import com.ss.android.testing.idleUntil
import com.ss.android.testing.picture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InstallReferrerDeepLinkTest {

    /** The store app's referrer service, as the install referrer library binds it, with [referrer]. */
    private fun storeWithReferrer(referrer: String) {
        val app = RuntimeEnvironment.getApplication()
        // The stub is registered for exactly this component and bind action, and the bind below is
        // matched on both.
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = store.packageName; versionCode = 80837300 })
        pm.addServiceIfNotPresent(store)
        pm.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        val service = object : IGetInstallReferrerService.Stub() {
            // The stub's override answers any request with the given referrer and two fixed click
            // and install timestamps, whatever the request bundle holds.
            override fun c(request: Bundle): Bundle = Bundle().apply {
                putString("install_referrer", referrer)
                putLong("referrer_click_timestamp_seconds", 1700000000L)
                putLong("install_begin_timestamp_seconds", 1700000100L)
            }
        }
        // Binding this exact intent hands back the stub as the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(store), store, service)
    }

    @Test
    fun theReferrersDeepLinkOpensItsPageAtFirstStart() {
        PathServer(mapOf("/hashtag/info" to "{\"message\":\"success\",\"data\":{\"id\":8,\"name\":\"football\",\"follower_count\":5}}")).use {
            val app = RuntimeEnvironment.getApplication()
            // The af_dp value is percent-encoded. Decoded, it is the sslocal link to the hashtag
            // page for forum 8. utm_source is a separate parameter.
            storeWithReferrer("af_dp=sslocal%3A%2F%2Ftopbuzz%2Fhashtag_detail%3Fforum_id%3D8&utm_source=campaign")

            InstallReferrerInitializer().execute(app)
            // Idling lets the bind and the referrer read finish before the started activity is
            // checked.
            ShadowLooper.idleMainLooper()

            val opened = shadowOf(app).nextStartedActivity
            assertEquals(HashtagDetailActivity::class.java.name, opened.component!!.className)
            // The source marker may arrive either as a query parameter of the data or as an extra,
            // and either is accepted.
            assertEquals("source_install_referrer", opened.data?.getQueryParameter("source") ?: opened.getStringExtra("source"))
            val page = Robolectric.buildActivity(HashtagDetailActivity::class.java, opened).setup().visible().get()
            val name = page.findViewById<TextView>(R.id.name)
            idleUntil { name.text.isNotEmpty() }
            // The page shows the served name with a leading #.
            assertEquals("#football", name.text.toString())
            picture(page, "install-referrer-link")
        }
    }

    @Test
    fun aReferrerWithoutADeepLinkOpensNothing() {
        // This referrer has only utm parameters and no af_dp.
        storeWithReferrer("utm_source=campaign&utm_medium=banner")
        InstallReferrerInitializer().execute(RuntimeEnvironment.getApplication())
        ShadowLooper.idleMainLooper()
        // No activity is started at all when the referrer has no deep link.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
