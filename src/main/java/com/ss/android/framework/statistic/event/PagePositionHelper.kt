package com.ss.android.framework.statistic.event

import com.ss.android.detailaction.DetailActionParam

/** The "position" that events report for the place an action was started at. */
object PagePositionHelper {
    @JvmStatic
    fun toPosition(param: DetailActionParam): String = param.position
}
