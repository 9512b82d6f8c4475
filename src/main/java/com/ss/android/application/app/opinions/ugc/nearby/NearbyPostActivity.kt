package com.ss.android.application.app.opinions.ugc.nearby

import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.opinions.ugc.OpinionPostActivity
import com.ss.android.application.article.opinion.ugc.UgcPostDraft
import com.ss.android.article.ugc.upload.publishinfo.GpsInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams

/**
 * The post editor for a post to people nearby: the post carries the device's last known place and
 * the nearby kind the writer chose ("KEY_NEARBY_TYPE_NAME" of the draft) as its sub category.
 */
class NearbyPostActivity : OpinionPostActivity() {

    override fun getGpsInfo(): GpsInfo? {
        val location = AppCore.getInstance().mCurrentLocation ?: return null
        return GpsInfo(location.latitude, location.longitude)
    }

    override fun buildUgcPostParams(): UgcPostNormalParams {
        val draft = UgcPostDraft()
        draft.loadFromIntent(intent)
        return UgcPostNormalParams(subCategory = draft.nearbyTypeName)
    }
}
