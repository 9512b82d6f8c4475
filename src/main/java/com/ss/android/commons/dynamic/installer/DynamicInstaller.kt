/*
 * Sets up and queries on-demand feature modules through the Play Core split-install manager. init
 * must run before anything else, because the lateinit fields throw if read earlier. It applies the
 * configuration block, stores the application context, wraps the build context, and creates the
 * manager with one shared state listener. Installed-state queries read the manager's installed
 * module set and fall back to an empty set on error. They check feature names, or configured
 * dependency modules, against that set. Install, download, update and cancel requests come from
 * the request factory. The state listener tracks callbacks, session ids and statuses for each
 * feature.
 */
package com.ss.android.commons.dynamic.installer

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.ss.android.commons.dynamic.installer.callback.state.StateCallback
import com.ss.android.commons.dynamic.installer.callback.state.StateUpdateListener
import com.ss.android.commons.dynamic.installer.config.DynamicConfig
import com.ss.android.commons.dynamic.installer.config.DynamicConfigScope
import com.ss.android.commons.dynamic.installer.config.FeatureModule
import com.ss.android.commons.dynamic.installer.core.BuildContextWrapper
import com.ss.android.commons.dynamic.installer.core.ContextInitializer
import com.ss.android.commons.dynamic.installer.requests.RequestFactory
import com.ss.android.commons.dynamic.installer.requests.model.CancelRequest
import com.ss.android.commons.dynamic.installer.requests.model.DownloadRequest
import com.ss.android.commons.dynamic.installer.requests.model.InstallRequest
import com.ss.android.commons.dynamic.installer.requests.model.UpdateRequest
import com.ss.android.topbuzz.tools.dynamic.base.debug.config.LogSwitch
import com.ss.android.topbuzz.tools.dynamic.base.log.DynamicLogger
import org.json.JSONException
import org.json.JSONObject
import java.util.HashSet

object DynamicInstaller {
    internal lateinit var sAppContext: Context
    internal lateinit var sGlobalManager: SplitInstallManager
    internal lateinit var sBuildContext: DynamicBuildContext

    private var installContext: Context? = null

    /**
     * One listener instance serves both the manager registration in init and the callback, session
     * and status lookups below.
     */
    private val stateListener = StateUpdateListener()

    fun setInstallContext(context: Context) {
        installContext = context
    }

    @JvmStatic
    fun init(buildContext: DynamicBuildContext, configBlock: DynamicConfigScope.() -> Unit) {
        val start = System.currentTimeMillis()
        // Configuration is applied first, so the dependency lookups below read the values set by
        // the caller's block.
        configBlock(DynamicConfig.getInstance())
        sAppContext = buildContext.getApplicationContext()
        installContext = sAppContext
        // The caller's context is stored wrapped, so logException and sendEvent calls go through
        // BuildContextWrapper.
        sBuildContext = BuildContextWrapper(buildContext)

        sGlobalManager = SplitInstallManagerFactory.create(sAppContext)
        sGlobalManager.registerListener(stateListener)
        ContextInitializer.instance.init(sAppContext)
        // The init time is logged only when the log switch is already on at this point.
        if (LogSwitch.instance.isEnabled()) {
            DynamicLogger.log(
                "dynamics_init", "time cost: " + (System.currentTimeMillis() - start)
            )
        }
    }

    @JvmStatic
    internal fun isNonEmpty(value: String?): Boolean {
        return !value.isNullOrEmpty()
    }

    @JvmStatic
    fun getInstalledFeatures(): Set<String> {
        // An exception or a null set both yield an empty HashSet; callers then see every feature
        // as not installed.
        return try {
            sGlobalManager.installedModules
        } catch (e: Exception) {
            sBuildContext.logException("getInstallFeatures Failed", e)
            null
        } ?: HashSet()
    }

    @JvmStatic
    internal fun getDependencyFeatureNames(mainFeatureName: String): List<String> {
        // Returns the names of the configured dependency modules, or a one-item list holding only
        // the feature when none are configured. For example, dependencies base and chat give
        // [base, chat], and the feature itself appears only if the config lists it.
        return DynamicConfig.getInstance().getFeatureConfig(mainFeatureName).dependencies?.map { it.name }
            ?: listOf(mainFeatureName)
    }

    @JvmStatic
    internal fun containsFeature(featureName: String, curInstalled: Set<String>): Boolean {
        return curInstalled.contains(featureName)
    }

    @JvmStatic
    fun isFeatureInstalled(featureName: String): Boolean {
        return containsFeature(featureName, getInstalledFeatures())
    }

    @JvmStatic
    fun areFeaturesInstalled(nameList: List<String>): Boolean {
        val curInstalled = getInstalledFeatures()
        // Reads the installed set once for the whole list; an empty nameList returns true.
        return nameList.all {
            containsFeature(it, curInstalled)
        }
    }

    @JvmStatic
    private fun areModulesInstalled(list: List<FeatureModule>): Boolean {
        val curInstalled = getInstalledFeatures()

        // An empty module list returns true.
        return list.all {
            containsFeature(it.name, curInstalled)
        }
    }

    // Checks the feature's dependency modules when configured, else the feature itself
    @JvmStatic
    fun isFeatureAndDepsInstalled(featureName: String): Boolean {
        val list = DynamicConfig.getInstance().getFeatureConfig(featureName).dependencies
        // A configured but empty dependency list returns true without checking the feature itself.
        if (list != null) {
            return areModulesInstalled(list)
        }
        return isFeatureInstalled(featureName)
    }

    fun registerCallback(id: Int, listener: StateCallback) {
        stateListener.addCallback(id, listener)
    }

    internal fun unregisterCallback(id: Int) = stateListener.removeCallback(id)

    internal fun getRunningSessionId(featureName: String): Int? = stateListener.getRunningSessionId(featureName)


    /**
     * Reads whatever status the state listener holds for the feature, which may be null.
     */
    fun getFeatureStatus(featureName: String): Int? {
        return stateListener.getStatus(featureName)
    }

    @JvmStatic
    fun startInstall(featureName: String) {
        // Starts a request with the factory's default options.
        newInstallRequest(featureName).start()
    }

    @JvmStatic
    fun newInstallRequest(featureName: String): InstallRequest {
        return RequestFactory.createInstallRequest(featureName)
    }

    @JvmStatic
    fun newBackgroundInstallRequest(featureName: String): InstallRequest {
        // Background install: no progress UI, installs automatically, and runs silently.
        return newInstallRequest(featureName).apply {
            showProgress(false)
            autoInstall(true)
            silent(true)
        }
    }

    @JvmStatic
    fun newOnDemandRequest(featureName: String): InstallRequest {
        // On-demand install: skips confirmation and installs automatically, but keeps the default
        // progress and silence settings.
        return newInstallRequest(featureName).apply {
            showConfirm(false)
            autoInstall(true)
        }
    }
    
    @JvmStatic
    fun newDownloadRequest(featureName: String): DownloadRequest {
        return RequestFactory.createDownloadRequest(featureName)
    }

    @JvmStatic
    fun newUpdateRequest(featureName: String): UpdateRequest {
        return RequestFactory.createUpdateRequest(featureName)
    }

    @JvmStatic
    fun newCancelRequest(featureName: String): CancelRequest {
        return RequestFactory.createCancelRequest(featureName)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun reportInstalledModules() {
        // Sends the installed module set under the install_dynamic_modules key, as set toString
        // text such as "[chat, camera]", or "[]" when nothing is installed or the query failed.
        sBuildContext.sendEvent(
            "dynamics_tech_app_statistics",
            JSONObject().apply {
                put(
                    "install_dynamic_modules",
                    getInstalledFeatures().toString()
                )
            }
        )
    }

    fun setLogEnabled(enabled: Boolean) {
        // This switch also gates the timing log written at the end of init.
        LogSwitch.instance.setEnabled(enabled)
    }
}
