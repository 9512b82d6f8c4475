package com.ss.android.framework.statistic.position

import com.ss.android.detailaction.DetailActionParam

/** The page positions that share handlers tell apart by identity. */
object StatPositions {
    /** A local publisher's (PGC) article in the local feed. */
    @JvmField
    val LOCAL_PGC = DetailActionParam("local_pgc")
}
