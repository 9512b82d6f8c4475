package com.ss.android.application.app.stream

/**
 * EventBus events of the stream (feed) lists. The launcher subscribes to both. They carry nothing.
 */
class StreamEvents {
    /** A stream list started loading more (onStreamLoadMoreEvent). */
    class StreamLoadMoreEvent

    /** A stream list started refreshing (onStreamRefreshEvent). */
    class StreamRefreshEvent
}
