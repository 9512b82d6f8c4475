/*
 * Declares an empty implementation of IGuideService, adding no members of its own.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.business.guide.service.IGuideService

class ImmersiveGuideService : IGuideService
