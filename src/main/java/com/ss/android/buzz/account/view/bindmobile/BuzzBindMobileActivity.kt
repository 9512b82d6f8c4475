/*
 * Closes the page when a FinishActionEvent arrives on EventBus. Registration is paired with the
 * page's lifetime: it registers in onCreate and unregisters in onDestroy.
 */
package com.ss.android.buzz.account.view.bindmobile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.buzz.event.FinishActionEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The page of the bind-mobile flow; it closes when the flow posts [FinishActionEvent].
 */
class BuzzBindMobileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page stays registered while it is in the background, so the event closes it there
        // too.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy means EventBus keeps no reference to a destroyed
        // page.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAction(event: FinishActionEvent) {
        finish()
    }
}
