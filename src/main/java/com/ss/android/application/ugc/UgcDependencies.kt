/*
 * Gives the UGC module the host services behind UgcDependencyService. The upload service, upload
 * client, network config, executors, settings and config provider are loaded through
 * ClaymoreServiceLoader once, when this class is constructed. Build info, dispatchers, user info
 * and locale come from private singleton objects. The nested UgcNavigator reads upload limits and
 * feature switches from the config provider, which it reaches through this object. Context, CDN
 * region and current user id are looked up again on every call.
 */
package com.ss.android.application.ugc

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.bytedance.i18n.business.framework.legacy.service.policy.PolicyService
import com.bytedance.i18n.claymore.ClaymoreServiceLoader
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.SpipeData
import com.ss.android.article.ugc.depend.AppBuildInfo
import com.ss.android.article.ugc.depend.UgcBridge
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.depend.UgcDispatchers
import com.ss.android.article.ugc.depend.UgcHostCallback
import com.ss.android.article.ugc.depend.UgcHostConfig
import com.ss.android.article.ugc.depend.UgcNetworkConfig
import com.ss.android.article.ugc.depend.UgcSettings
import com.ss.android.article.ugc.depend.UgcUploadCDN
import com.ss.android.article.ugc.depend.UgcUserInfoProvider
import com.ss.android.article.ugc.upload.service.UgcUploadService
import com.ss.android.article.ugc.upload.service.UploadClient
import com.ss.android.article.ugc.ve.VeUploadClient
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.commons.dynamic.installer.util.DynamicContextWrapper
import com.ss.android.host.AppInfoProvider
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.concurrent.executor.AppExecutors
import java.util.Locale
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext

class UgcDependencies : UgcDependencyService {

    /**
     * Public so the nested UgcNavigator can reach its configHolder.
     */
    val ugcConfig: UgcConfigProvider = ClaymoreServiceLoader.load(UgcConfigProvider::class.java)

    private val uploadService: UgcUploadService = ClaymoreServiceLoader.load(UgcUploadService::class.java)

    /**
     * Loaded by the VeUploadClient type and exposed as a plain UploadClient.
     */
    private val uploadClient: UploadClient = ClaymoreServiceLoader.load(VeUploadClient::class.java)

    private val bridge: UgcBridge = DefaultBridge

    /**
     * getAccountProvider returns this object.
     */
    private val networkConfig: UgcNetworkConfig = ClaymoreServiceLoader.load(UgcNetworkConfig::class.java)

    private val localeProvider: Provider<Locale> = LocaleProvider

    /**
     * Built with this while construction is still running. ugcConfig is declared earlier, so it is
     * already set, and the navigator reads it only lazily.
     */
    private val ugcNavigator: UgcHostConfig = UgcNavigator(this)

    private val executorProvider: AppExecutors = ClaymoreServiceLoader.load(AppExecutors::class.java)

    private val ugcSettings: UgcSettings = ClaymoreServiceLoader.load(UgcSettings::class.java)

    override fun getUploadService(): UgcUploadService = uploadService

    override fun getUploadClient(): UploadClient = uploadClient

    override fun getAccountProvider(): UgcNetworkConfig = networkConfig

    override fun getBuildInfo(): AppBuildInfo = BuildInfo

    override fun getUgcNavigator(): UgcHostConfig = ugcNavigator

    override fun getDispatchers(): UgcDispatchers = CoroutineDispatchers

    override fun getUgcSettings(): UgcSettings = ugcSettings

    /**
     * Loads AppInfoProvider and wraps its context through DynamicContextWrapper on each call.
     */
    override fun getContext(): Context {
        return DynamicContextWrapper.wrap(ClaymoreServiceLoader.load(AppInfoProvider::class.java).context)
    }

    override fun getCdn(): UgcUploadCDN {
        // SG when the gate reports the SG region or the alternate app. Both checks false gives VA.
        return if (ClaymoreServiceLoader.load(FeatureGate::class.java).isSgRegion() || ClaymoreServiceLoader.load(FeatureGate::class.java).isAlternateApp()) {
            UgcUploadCDN.SG
        } else {
            UgcUploadCDN.VA
        }
    }

    /**
     * Read from AppData on each call, so it gives the user signed in at call time.
     */
    override fun getCurrentUserId(): Long = AppData.inst().currentUserId

    override fun getUserInfoProvider(): UgcUserInfoProvider = UserInfoProvider

    private object DefaultBridge : UgcBridge {
    }

    private object UserInfoProvider : UgcUserInfoProvider {
        /**
         * Builds a new UserInfo from SpipeData on each call. A null device id or description
         * becomes an empty string, and the numeric user id is turned into its string form.
         */
        override fun getUserInfo(): UgcUserInfoProvider.UserInfo {
            return UgcUserInfoProvider.UserInfo(SpipeData.instance().isLogin,
                    SpipeData.instance().userName,
                    SpipeData.instance().avatarUrl,
                    ClaymoreServiceLoader.load(DeviceIdService::class.java).getDeviceId() ?: "",
                    SpipeData.instance().userId.toString(),
                    SpipeData.instance().userDescription ?: "")
        }
    }

    /**
     * Copies build constants when first used. getVersionCode returns the GP version code, not
     * APP_VERSION_CODE.
     */
    private object BuildInfo : AppBuildInfo {
        private val appId: String = ArticleBaseBuildConfig.APP_ID

        private val appVersionName: String = ArticleBaseBuildConfig.APP_VERSION_NAME

        private val appVersionCode: Int = ArticleBaseBuildConfig.APP_VERSION_CODE

        private val gpVersionName: String = ArticleBaseBuildConfig.GP_VERSION_NAME

        private val gpVersionCode: Int = ArticleBaseBuildConfig.GP_VERSION_CODE

        @Suppress("OverridingDeprecatedMember")
        override fun getVersionCode(): Int {
            return gpVersionCode
        }

    }

    /**
     * Maps the API and common slots to the ThreadPools executors of the same names, and the main
     * slot to its main dispatcher.
     */
    private object CoroutineDispatchers : UgcDispatchers {
        override fun getApiDispatcher(): CoroutineContext {
            return ThreadPools.getApiExecutor()
        }

        override fun getMainDispatcher(): CoroutineContext {
            return ThreadPools.getMainDispatcher()
        }

        override fun getCommonDispatcher(): CoroutineContext {
            return ThreadPools.getCommonExecutor()
        }
    }

    /**
     * Reads Locale.getDefault() on each get, so it follows later changes to the default locale.
     */
    private object LocaleProvider : Provider<Locale> {
        override fun get(): Locale {
            return Locale.getDefault()
        }
    }

    /**
     * Answers UGC host settings. The upload app id, debug flag and local config are captured at
     * construction. Each limit and switch getter reads config.value at call time.
     */
    private class UgcNavigator(private val dependencies: UgcDependencies) : UgcHostConfig {

        /**
         * 113 for the alternate app and 101 otherwise, fixed for the life of this navigator.
         */
        private val uploadAppId = if (ClaymoreServiceLoader.load(FeatureGate::class.java).isAlternateApp()) 113 else 101

        private val isDebug: Boolean = ArticleBaseBuildConfig.DEBUG

        /**
         * Read once, when the navigator is constructed.
         */
        private val localConfig: BuzzSharedPrefModel.UgcLocalConfig = BuzzSharedPrefModel.ugcLocalConfig.value

        /**
         * Lazy, so the holder is fetched from the enclosing UgcDependencies on first read, not
         * while that object is still building this navigator.
         */
        val config by lazy {
            dependencies.ugcConfig.configHolder
        }

        /**
         * Callbacks go to an object that overrides nothing.
         */
        private val callback: UgcHostCallback = NoOpUgcCallback

        override fun getUploadAppId(): Int {
            return uploadAppId
        }

        override fun getMaxImageCount(): Int = config.value.maxImageCount

        override fun getMaxVideoCount(): Int = config.value.maxVideoCount

        override fun getMaxVideoDuration(): Long = config.value.maxVideoDuration

        override fun getMinVideoDuration(): Long = config.value.minVideoDuration

        override fun getMaxTitleLength(): Int = config.value.maxTitleLength

        override fun isWatermarkEnabled(): Boolean = config.value.isWatermarkEnabled

        override fun getVideoBitrate(): Int = config.value.videoBitrate
        override fun isHardwareEncodeEnabled(): Boolean = config.value.isHardwareEncodeEnabled

        override fun getMaxUploadSize(): Long = config.value.maxUploadSize

        /**
         * Reports publishing as enabled whatever the config holds.
         */
        override fun isPublishEnabled(): Boolean = true

        /**
         * A null maxVideoWidth becomes -1.
         */
        override fun getMaxVideoWidth(): Int = config.value.maxVideoWidth ?: -1

        /**
         * A musicSwitch of 0 turns music off without consulting policy. Any other value, including
         * null, gives true only when PolicyService is not restricted. For example, musicSwitch 1
         * with isRestricted false gives true.
         */
        override fun isMusicEnabled(): Boolean =
                config.value.musicSwitch?.takeIf { it == 0 }?.let {
                    false
                } ?: !ClaymoreServiceLoader.load(PolicyService::class.java)
                        .isRestricted()

        /**
         * Falls back to 5 topics when the config leaves it null.
         */
        override fun getMaxTopicCount(): Int = config.value.maxTopicCount ?: 5

        /**
         * Drafts stay off unless the config sets the flag.
         */
        override fun isDraftEnabled(): Boolean = config.value.isDraftEnabled ?: false

        private object NoOpUgcCallback : UgcHostCallback

    }

    companion object
}
