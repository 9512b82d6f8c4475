package com.ss.android.application.app.coupon.view

import com.bytedance.i18n.business.localchannel.service.LocalChannelComponent

/**
 * The local channel's coupon component, as the local channel service hands it out.
 */
class CouponComponent : LocalChannelComponent
