package com.bytedance.i18n.business.opinions.service.params

/**
 * EventBus event: the images of an article were saved to the gallery. activityName is the simple
 * class name of the activity that saved them, so that it can skip its own event.
 */
class DownloadGallerySuccessEvent(val groupId: Long?, val itemId: Long?, val activityName: String?)
