package com.ss.android.application.app.event

/**
 * EventBus event, posted sticky: a feed cell was clicked. The launcher subscribes to it sticky (onClickCellEvent), so it also gets the last one posted before it registered. It carries nothing.
 */
class ClickCellEvent
