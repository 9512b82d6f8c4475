package com.ss.android.application.community.blockuser

import android.app.Activity
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.user.block.panel.BlockUserPanel

/** The block-user panel of [activity], whose events carry [helper]'s parameters. */
class DefaultBlockUserPanel(val activity: Activity, val helper: EventParamHelper?) : BlockUserPanel
