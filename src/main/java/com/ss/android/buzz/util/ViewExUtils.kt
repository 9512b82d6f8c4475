package com.ss.android.buzz.util

import android.view.View
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

// Clicks that arrive while an action or its delay is still running are dropped.
public fun View.setOnDebounceClickListener(delayMillis: Long = 1000L, action: (suspend (View) -> Unit)) {
  // Capacity 0: offer succeeds only while the actor is suspended waiting for the next click.
  val eventActor = GlobalScope.actor<View>(
      ThreadPools.mainDispatcher,
      0
  ) {
    for (event in channel) {
      // The action runs on the main dispatcher.
      action.invoke(event)
      // The delay keeps the actor busy after the action finishes.
      delay(delayMillis)
    }
  }
  this.setOnClickListener {
    eventActor.trySend(it)
  }
}
