package com.ss.android.buzz

/**
 * An item of the buzz feeds that the share and detail actions take: an article (BuzzArticle) or
 * another cell model. Callers check for the concrete type before they read it.
 */
interface BuzzItem
