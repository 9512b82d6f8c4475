package com.ss.android.buzz.event

/** Posted when the user deleted post [groupId], so that lists drop its cells. */
class BuzzDeleteEvent(@JvmField val groupId: String)
