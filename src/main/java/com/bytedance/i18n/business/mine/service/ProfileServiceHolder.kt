package com.bytedance.i18n.business.mine.service

import com.bytedance.i18n.locator.ServiceLocator

/**
 * Hands out the ProfileService: the one registered with ServiceLocator, else
 * [DefaultProfileService].
 */
object ProfileServiceHolder {

    @JvmStatic
    fun getProfileService(): ProfileService =
        ServiceLocator.getServiceOrNull(ProfileService::class.java) ?: DefaultProfileService

    /** The holder itself, as Java callers name it. */
    @JvmField
    val instance: ProfileServiceHolder = this

    /** The holder itself, as Java callers name it. */
    @JvmField
    val service: ProfileServiceHolder = this

    /** The service that opens profile pages. */
    fun getNavigator(): ProfileService = getProfileService()

    /** Same as [getProfileRouter]. */
    fun getProfileLauncher(): ProfileService = getProfileService()

    /** Same as [getLogExtraHelper]. */
    fun getLogExtraService(): ProfileService = getProfileService()

    /** The service that builds and fills the log extra of profile events. */
    fun getLogExtraHelper(): ProfileService = getProfileService()

    /** The service that opens profile pages. */
    fun getProfileRouter(): ProfileService = getProfileService()

    /**
     * Deletes the user's own post [article]: the delete action ([ACTION_DELETE]) goes to the
     * item-action API; the profile and feed lists drop it on the BuzzDeleteEvent that callers post.
     */
    fun deleteArticle(context: android.content.Context?, article: com.ss.android.application.article.article.Article?) {
        if (article == null) {
            return
        }
        com.ss.android.application.callback.ShareTracker(context?.applicationContext).performAction(ACTION_DELETE, 0, article, null)
    }

    const val ACTION_DELETE = 19

    /** Same as [getProfileService]. */
    @JvmStatic
    fun get(): ProfileService = getProfileService()
}
