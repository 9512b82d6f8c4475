package com.ss.android.detailaction

import com.ss.android.coremodel.ItemIdInfo

/** The item that an action (a share result, ...) is reported for. */
class DetailActionRequest(groupId: Long, itemId: Long, aggrType: Int) : ItemIdInfo(groupId, itemId, aggrType)
