package com.bytedance.i18n.business.guide.service

/** The guide service under the names that some of its implementers use. */
typealias IGuideService = GuideService

typealias GuideService2 = GuideService
