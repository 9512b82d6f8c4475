package com.bytedance.news.preload.cache

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A step of the template preload that works on one [request]; its [dispatcher] runs it. */
abstract class PreloadTask(val request: PreloadRequest, protected val dispatcher: PreloadDispatcher) : Runnable

/** Runs preload tasks one after another, off the main thread. */
class PreloadDispatcher(private val executor: ExecutorService = Executors.newSingleThreadExecutor()) {
    fun dispatch(task: PreloadTask) {
        executor.execute(task)
    }
}

/** The template that [key] names is to be loaded again (its cached copy is out of date). */
class TemplateLoadTask(val key: String)

/** The template loads waiting to run, in the order they were put. */
class PreloadCache {
    private val pending = java.util.concurrent.ConcurrentLinkedQueue<TemplateLoadTask>()

    fun put(task: TemplateLoadTask) {
        pending.add(task)
    }
}

/** The keys of the preload requests whose tasks have finished. */
object PreloadTaskTracker {
    private val finished = java.util.concurrent.CopyOnWriteArraySet<String>()

    fun finish(request: PreloadRequest) {
        finished.add(request.key)
    }
}

/** The key a template is cached under: its id, tag and key. */
object TemplateKeys {
    fun build(templateId: String, templateTag: String, templateKey: String): String =
        "$templateId|$templateTag|$templateKey"
}
