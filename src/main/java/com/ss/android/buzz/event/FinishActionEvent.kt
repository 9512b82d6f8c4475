package com.ss.android.buzz.event

/**
 * EventBus event: the bind-mobile flow should finish (BuzzBindMobileActivity.finishAction). It carries nothing.
 */
class FinishActionEvent
