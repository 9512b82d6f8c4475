/*
 * Registers the opinion module's activity classes and its service implementation in OpinionRouter
 * when the service framework starts it.
 */
package com.ss.android.application.app.opinions.service

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.ServiceStartable
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.ss.android.application.app.opinions.detail.OpinionDetailActivity
import com.ss.android.application.app.opinions.ugc.OpinionPostActivity
import com.ss.android.application.app.opinions.ugc.nearby.NearbyPostActivity
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.topbuzz.feed.list.card.ImageSizeProvider

class OpinionModuleInit : ServiceStartable {
    override fun start() {
        OpinionRouter.primaryActivityClass = OpinionDetailActivity::class.java
        OpinionRouter.secondaryActivityClass = ImageSizeProvider.getActivityClass()
        // The post screen is chosen once, from the feature gate's state at start time. A later
        // change to the gate has no effect until start runs again.
        OpinionRouter.tertiaryActivityClass = if (ServiceLocator.getService(FeatureGate::class.java).isEnabled()){
            OpinionPostActivity::class.java
        }else{
            NearbyPostActivity::class.java
        }
        // Callers reach this service through the nullable OpinionRouter.service, so calls made
        // before start do nothing.
        OpinionRouter.service = OpinionServiceImpl()
    }
}
