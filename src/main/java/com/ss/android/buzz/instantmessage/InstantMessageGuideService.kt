/*
 * Implements GuideService without overriding or adding any members.
 */
package com.ss.android.buzz.instantmessage

import com.bytedance.i18n.business.guide.service.GuideService

class InstantMessageGuideService : GuideService
