package com.ss.android.application.article.myposts.event

/** Posted on the EventBus when a post's upload is done, so the my-posts list loads again. */
class UploadFinishedEvent
