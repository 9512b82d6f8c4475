/*
 * No-argument GuideService2 implementation that declares no members of its own.
 */
package com.ss.android.buzz.profile

import com.bytedance.i18n.business.guide.service.GuideService2

class BuzzProfileGuide() : GuideService2 {
}
