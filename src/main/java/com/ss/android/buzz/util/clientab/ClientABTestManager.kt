/*
 * Assigns this install to at most one client-side A/B config, persists that result, and exposes
 * its group name and related flags for API requests. chooseGroup first calls ensureInitialized,
 * which loads the persisted result into cachedResult once. It then asks isHitConfig, which either
 * compares the config with cachedResult or, under the lock, enters the config with a hash bucket
 * and persists the outcome. cachedResult is the shared state read by the getters and written by
 * loadCachedResult and enterClientAB, so initialization must run before any entry attempt or a
 * stored result could be overwritten.
 */
package com.ss.android.buzz.util.clientab

import android.content.Context
import com.ss.android.application.app.core.BaseApplication
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.UserTypeService
import com.ss.android.deviceregister.utils.DeviceInfoUtils
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.kit.string.StringUtils
import java.math.BigInteger
import java.security.SecureRandom

object ClientABTestManager {
    // 是否已经初始化
    @Volatile
    private var initialized = false

    // 本次进入的客户端a/b
    @Volatile
    private var cachedResult: ClientABTestResult? = null

    private val lock = Any()

    /**
     * Only valid configs are kept, keyed by id; if two configs share an id, the first in values()
     * order wins.
     */
    private val configMap = ClientABTestConfig
        .values()
        .filter { it.isValid() }
        .groupBy { it.id }
        .mapValues { it.value[0] }

    /**
     * Resolved on first use of a hash, then fixed for the process, so buckets stay stable within a
     * run and, because the id is stored, across runs.
     */
    private val androidID: String by lazy { resolveAndroidId(BaseApplication.getInst()) }

    fun ensureInitialized() {
        if (initialized) return
        synchronized(lock) {
            cachedResult = loadCachedResult()
            initialized = true
        }
    }

    /**
     * A config missing from configMap never hits. Once any result exists, only the config with the
     * same id hits, so an install is in at most one experiment. Otherwise cachedResult is checked
     * again under the lock before entering, so concurrent callers enter at most once; a null entry
     * result counts as a miss.
     */
    private fun isHitConfig(config: ClientABTestConfig): Boolean {
        if (configMap[config.id] == null) return false
        return cachedResult?.let { return it.id == config.id }
            ?: synchronized(lock) { (cachedResult ?: enterClientAB(config))?.id == config.id }
    }

    /**
     * A stored result is accepted only if its id and group name are non-empty and its config is
     * still valid. The empty default from storage is therefore rejected, and any read error is
     * reported and treated as having no result.
     */
    private fun loadCachedResult(): ClientABTestResult? {
        return try {
            ClientABTestStorage.hitResultPref.getValue()?.run {
                val config = configMap[id]
                val validated = config?.isValid() ?: false
                if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(groupName) && validated) {
                    cachedResult = this
                    this
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    }

    /**
     * A non-null result is cached in memory and written to storage, so later launches reuse it
     * through loadCachedResult instead of re-entering.
     */
    private fun enterClientAB(config: ClientABTestConfig): ClientABTestResult? {
        return config.tryEnterClientAB(getHashBucket("hitClientABTest"))?.apply {
            cachedResult = this
            ClientABTestStorage.hitResultPref.setValue(this)
        }
    }

    /**
     * Null until a result has been loaded or entered.
     */
    @JvmStatic
    fun getGroupName(): String? {
        return cachedResult?.groupName
    }

    /** The group that this install entered, sent with API requests as "enter_client_ab". */
    @JvmStatic
    fun getEnterClientAb(): String? = getGroupName()

    /**
     * Process-wide, so only the first caller of the process gets "1".
     */
    private val coldStartReported = java.util.concurrent.atomic.AtomicBoolean(false)

    /** "1" to the first caller of the process (its first request is the cold start), then null. */
    @JvmStatic
    fun getColdStartFlag(): String? = if (coldStartReported.compareAndSet(false, true)) "1" else null

    /** Forgets that the cold start was reported (a test that sends requests puts the process state back). */
    @JvmStatic
    @androidx.annotation.VisibleForTesting
    fun resetColdStartFlag() {
        coldStartReported.set(false)
    }

    @JvmStatic
    fun getUserFlag(): String {
        // "1" for a user who is not new, "0" for a new one.
        return if (!ServiceLocator.get(UserTypeService::class.java).isNewUser) {
            "1"
        } else {
            "0"
        }
    }

    /**
     * *targetAbTestGroup* :
     * 当前测试组
     * *defaultGroup* :
     * @param Boolean : true 表示命中实验，false 表示未命中
     * @param String : 返回当前组名
     * *controlGroup* / *testGroup* :
     * @param String : 返回当前组名
     */
    fun <T> chooseGroup(
        targetAbTestGroup: ClientABTestConfig,
        defaultGroup: (Boolean, String) -> T,
        controlGroup: (String) -> T,
        testGroup: (String) -> T
    ): T {
        ensureInitialized()
        return if (isHitConfig(targetAbTestGroup)) {
            // If the result has a name that matches neither configured group, or has no name, the
            // call goes to defaultGroup with true.
            val groupName = cachedResult?.groupName ?: "empty_group_name"
            when (groupName) {
                targetAbTestGroup.controlGroupName -> controlGroup(groupName)
                targetAbTestGroup.testGroupName -> testGroup(groupName)
                else -> defaultGroup(true, groupName)
            }
        } else {
            // A miss always gives defaultGroup false and an empty name.
            defaultGroup(false, "")
        }
    }

    // 需要注意的是客户端a/b 命中的分桶是默认[0, 1000)
    fun getHashBucket(invokeFrom: String): Int {
        // The hashed string is "<androidId>_<invokeFrom>_getLastAbsThreeNumber", so the same id
        // and caller tag always map to the same bucket; e.g. a hash of 123456789 gives bucket 789.
        return Math.abs("${invokeFrom}_getLastAbsThreeNumber".getAndroidIdHash()) % 1000
    }

    private fun String.getAndroidIdHash(): Int {
        return "${androidID}_$this".hashCode()
    }

    /**
     * A stored id is preferred. Otherwise the device id is read and stored. An id that is empty,
     * equals one fixed rejected value, or is shorter than 13 characters is replaced by a random
     * one, which is reported, stored and returned.
     */
    private fun resolveAndroidId(context: Context): String {
        var androidId = ClientABTestStorage.secureAndroidIdPref.getValue()
        if (androidId.isNullOrEmpty()) {
            androidId = DeviceInfoUtils.getAndroidId(context)
            ClientABTestStorage.secureAndroidIdPref.setValue(androidId)
        }

        return try {
            // 如果非法
            if (androidId.isNullOrEmpty() || "9774d56d682e549c" == androidId || androidId.length < 13) {
                // 重新生成固定的长度
                var validateId = BigInteger(80, SecureRandom()).toString(16)
                if (validateId.isNotEmpty() && validateId[0] == '-') {
                    validateId = validateId.substring(1)
                }
                // 高位补齐
                var validateLen = 13 - validateId.length
                // Short ids are left-padded with 'F' to 13 characters; e.g. "abc123" gets seven
                // 'F's and becomes "FFFFFFFabc123".
                if (validateLen > 0) {
                    val buffer = StringBuilder()
                    while (validateLen > 0) {
                        buffer.append('F')
                        validateLen--
                    }
                    buffer.append(validateId)
                    validateId = buffer.toString()
                }
                ErrorReporter.report(IllegalStateException("android id illegal, androidId = $androidId, generate new one!"))
                ClientABTestStorage.secureAndroidIdPref.setValue(validateId)
                return validateId
            }
            return androidId
        } catch (ignore: Exception) {
            ErrorReporter.report(ignore)
            // On an exception the stored or device id is returned as is, and a null id becomes
            // "0".
            androidId
        } ?: "0"
    }
}
