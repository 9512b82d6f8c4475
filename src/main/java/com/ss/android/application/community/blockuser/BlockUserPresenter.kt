package com.ss.android.application.community.blockuser

/**
 * The page that shows a user's header and can block them (the profile page): a follow tap on a
 * blocked user asks it to change the block state instead of following.
 */
interface BlockUserPresenter {
    /** Blocks ([isBlocked]) or unblocks user [userId], named [name]. */
    fun updateBlockState(isBlocked: Boolean, name: String, userId: Long)
}
