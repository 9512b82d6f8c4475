// Stands in for the ad SDK's url handler behind AdActionHandler, which is not rebuilt here: with
// no ads loaded, no url is an ad's, so it handles none and the caller opens the url itself.
package com.ss.android.application.article.ad.action

import android.content.Context

class StandInAdActionHandler : AdActionHandler {
    override fun handleUrl(context: Context, url: String): Boolean = false
}
