/*
 * Configures image manager options by setting the app name from string resources, only in the
 * primary flavor; otherwise the options are left unchanged.
 */
package com.ss.android.article.pagenewark.boot.image

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.article.master.id.R
import com.ss.android.framework.AppInit
import com.ss.android.framework.image.ObjectConfigurator
import com.ss.android.framework.image.manager.ImageManagerOptions

class AppNameImageInitializer : ObjectConfigurator<ImageManagerOptions> {
    override fun configure(thisObj: ImageManagerOptions) {
        if (UrlGlobals.isPrimaryFlavor) {
            thisObj.setAppName(AppInit.sApplication.getString(R.string.app_name))
        }
    }
}
