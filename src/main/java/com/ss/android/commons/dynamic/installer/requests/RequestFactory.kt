/*
 * Each factory call only constructs the matching request for featureName; nothing starts until the
 * caller sets options or a listener and calls start on it.
 */
package com.ss.android.commons.dynamic.installer.requests

import com.ss.android.commons.dynamic.installer.requests.model.CancelRequest
import com.ss.android.commons.dynamic.installer.requests.model.DownloadRequest
import com.ss.android.commons.dynamic.installer.requests.model.InstallRequest
import com.ss.android.commons.dynamic.installer.requests.model.UpdateRequest

/** Makes the installer's requests. */
object RequestFactory {
    @JvmStatic
    fun createInstallRequest(featureName: String) = InstallRequest(featureName)

    @JvmStatic
    fun createDownloadRequest(featureName: String) = DownloadRequest(featureName)

    @JvmStatic
    fun createUpdateRequest(featureName: String) = UpdateRequest(featureName)

    /**
     * The cancel request looks up the running session when started, not here.
     */
    @JvmStatic
    fun createCancelRequest(featureName: String) = CancelRequest(featureName)
}
