/*
 * Hosts a Flutter route screen that can start other activities and await their results. On create
 * it registers the generated Flutter plugins and slides in from the right; on finish it slides out
 * to the right. startActivity is routed through the result helper, which returns a Deferred for
 * the result. Incoming onActivityResult calls go to the same helper, which passes them on to the
 * handlers registered through addListener.
 */
package com.ss.android.commons.business.dynamic.flutter.business.hashtag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.routeapp.FlutterRouteActivity
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.page.ActivityResultPage
import io.flutter.plugins.GeneratedPluginRegistrant
import kotlinx.coroutines.Deferred as am

class HashtagListActivity : FlutterRouteActivity(), ActivityResultPage {
    private val resultHelper = ActivityResultPage.ResultHelper()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        GeneratedPluginRegistrant.registerWith(this)
        overridePendingTransition(R.anim.ui_slide_in_right, R.anim.stay)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper gets every result after the superclass has handled it, so pending
        // startForResult Deferreds and registered handlers can match it.
        resultHelper.dispatchActivityResult(this, requestCode, resultCode, data)
    }

    override fun finish() {
        super.finish()
        // Android applies the exit animation only when overridePendingTransition is called right
        // after finish.
        overridePendingTransition(0, R.anim.ui_slide_out_right)
    }

    override fun startActivity(intent: Intent, bundle: Bundle?) {
        // Every plain startActivity call goes through the helper. The returned Deferred is started
        // here, but nothing awaits its result.
        startActivityAsync(intent, bundle).start()
    }

    override fun getContext(): Context? = this

    /**
     * Callers that need the result call this directly and await the Deferred.
     */
    fun startActivityAsync(intent: Intent, bundle: Bundle?): am<ActivityResultPage.ActivityResult> =
        resultHelper.startForResult(this, intent, bundle)

    override fun addListener(handler: ActivityResultPage.ResultHandler) {
        resultHelper.registerHandler(handler)
    }

    override fun removeListener(handler: ActivityResultPage.ResultHandler) {
        resultHelper.unregisterHandler(handler)
    }
}
