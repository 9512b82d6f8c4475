package com.ss.android.application.app.block.detail

import com.bytedance.i18n.business.user.service.BlockDetailService

/** The one BlockDetailService of the app. */
object BlockDetailManager : BlockDetailService
