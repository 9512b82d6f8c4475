/*
 * Removes template cache rows whose expire time has passed. It sets the request's status to 5,
 * reads the expired rows through the shared DAO, puts two TemplateLoadTask entries into the
 * PreloadCache for each row, deletes those rows and reports the request finished.
 */
package com.bytedance.news.preload.cache

class ExpiredTemplateCleanupTask(action: PreloadRequest, dispatcher: PreloadDispatcher, private val cache: PreloadCache) :
    PreloadTask(action, dispatcher) {
    override fun run() {
        if (request !is TemplateRequest) {
            return
        }
        request.setStatus(5)
        val list = TemplateCacheManager.getManager(PreloadManager.getInstance()!!.context)
            .dao.queryExpired(System.currentTimeMillis())
        // With nothing expired, the request is finished at once and no delete runs.
        if (list.isEmpty()) {
            PreloadTaskTracker.finish(request)
            return
        }
        for (data in list) {
            val requestKey = data.requestKey
            val templateId = data.templateId
            val templateTag = data.templateTag
            val templateKey = data.templateKey
            // Each row yields one task keyed by what TemplateKeys builds from its id, tag and key,
            // and one task keyed by its request key.
            val removeTemplateTaskByKey =
                TemplateKeys.build(templateId, templateTag, templateKey)
            cache.put(TemplateLoadTask(removeTemplateTaskByKey))
            cache.put(TemplateLoadTask(requestKey))
        }
        TemplateCacheManager.getManager(PreloadManager.getInstance()!!.context)
            .dao.deleteTemplates(list)
        PreloadTaskTracker.finish(request)
    }
}
