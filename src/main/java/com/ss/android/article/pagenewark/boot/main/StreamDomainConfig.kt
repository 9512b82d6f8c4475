/*
 * Applies the Stream_Domain client A/B test by handing ClientABTestManager three callbacks, each
 * sending a GET to health/ping. The first two use httpsIUrl as the base and the third uses
 * httpsI16Url.
 */
package com.ss.android.article.pagenewark.boot.main

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.ss.android.buzz.util.clientab.ClientABTestConfig
import com.ss.android.buzz.util.clientab.ClientABTestManager
import com.ss.android.network.NetworkClient

object StreamDomainConfig {
  /**
   * JvmStatic lets Java call this as a static method on StreamDomainConfig.
   */
  @JvmStatic
  fun applyStreamDomainAb() {
    ClientABTestManager.chooseGroup(
        ClientABTestConfig.Stream_Domain,
        { _, _ -> NetworkClient.getInstance().executeGet(Uri.parse(BaseUrls.httpsIUrl).buildUpon().appendEncodedPath(
            "health/ping").toString()) },
        { NetworkClient.getInstance().executeGet(Uri.parse(BaseUrls.httpsIUrl).buildUpon().appendEncodedPath(
            "health/ping").toString()) },
        { NetworkClient.getInstance().executeGet(Uri.parse(BaseUrls.httpsI16Url).buildUpon().appendEncodedPath(
            "health/ping").toString()) })
  }
}
