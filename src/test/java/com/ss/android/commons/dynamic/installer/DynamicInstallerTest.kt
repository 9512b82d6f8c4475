/*
 * Exercises DynamicInstaller under Robolectric with a DynamicBuildContext that records every
 * install result and event it receives. One test declares a feature made of two modules and
 * installs it on a device that lacks them. The other test asks for a deferred download. In both
 * tests the listener's result is read right after start(), so it must arrive before start()
 * returns.
 */
package com.ss.android.commons.dynamic.installer

import android.content.Context
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.ss.android.commons.dynamic.installer.listener.InstallListener
import com.ss.android.commons.dynamic.installer.listener.InstallResult
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DynamicInstallerTest {
    /**
     * Results the installer reports to the host context, kept for comparison with what the
     * listener heard.
     */
    private val hostResults = mutableListOf<InstallResult>()
    /**
     * Events sent through the context, each as its name with its params.
     */
    private val events = mutableListOf<Pair<String, JSONObject>>()

    /**
     * The context hands out the Robolectric application, ignores logged exceptions, and records
     * events and results.
     */
    private val buildContext = object : DynamicBuildContext {
        override fun getApplicationContext(): Context = RuntimeEnvironment.getApplication()
        override fun logException(message: String, e: Throwable) {}
        override fun sendEvent(eventName: String, params: JSONObject) {
            events += eventName to params
        }
        override fun onInstallResult(result: InstallResult) {
            hostResults += result
        }
    }

    @Test
    fun installOfAFeatureTheDeviceLacksFailsForItsModules() {
        // Declares "sample_feature" as made of the modules "sample_a" and "sample_b".
        DynamicInstaller.init(buildContext) { feature("sample_feature", listOf("sample_a", "sample_b")) }
        var heard: InstallResult? = null
        DynamicInstaller.newInstallRequest("sample_feature").setListener(object : InstallListener {
            override fun onResult(data: InstallResult) {
                heard = data
            }
        }).start()

        assertFalse(heard!!.isSuccess())
        assertEquals(listOf("sample_a", "sample_b"), heard!!.featureNames())
        // The failed result names both modules and carries MODULE_UNAVAILABLE.
        assertEquals(SplitInstallErrorCode.MODULE_UNAVAILABLE, heard!!.errorCode)
        // The host context received the same single result the listener did.
        assertEquals(listOf(heard), hostResults)
        assertEquals(SplitInstallSessionStatus.FAILED, DynamicInstaller.getFeatureStatus("sample_a"))
        // A module's status reads FAILED, and the feature with its dependencies counts as not
        // installed.
        assertFalse(DynamicInstaller.isFeatureAndDepsInstalled("sample_feature"))

        DynamicInstaller.reportInstalledModules()
        // One event is sent, and its install_dynamic_modules value is "[]" since no module is
        // installed.
        assertEquals("[]", events.single().second.getString("install_dynamic_modules"))
    }

    @Test
    fun deferredDownloadSucceedsOnceHandedToTheDevice() {
        // No features are declared here.
        DynamicInstaller.init(buildContext) {}
        var heard: InstallResult? = null
        DynamicInstaller.newDownloadRequest("sample_later").setDeferredInstall(true).setListener(object : InstallListener {
            override fun onResult(data: InstallResult) {
                heard = data
            }
        }).start()

        assertTrue(heard!!.isSuccess())
        assertEquals(listOf("sample_later"), heard!!.featureNames())
        // The deferred download reports success, yet the module is not counted as installed.
        assertFalse(DynamicInstaller.isFeatureInstalled("sample_later"))
    }
}
