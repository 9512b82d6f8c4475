package com.bytedance.i18n.business.framework.legacy.service.policy

/**
 * The content policy the server puts the user under. A restricted user (for example one the
 * server marks as under age, or a region whose rules forbid it) may not use licensed content such
 * as music in posts.
 */
interface PolicyService {
    fun isRestricted(): Boolean

    /** Stores the server's answer. */
    fun setRestricted(restricted: Boolean)
}
