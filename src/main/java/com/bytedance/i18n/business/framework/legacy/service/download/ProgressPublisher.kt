package com.bytedance.i18n.business.framework.legacy.service.download

/**
 * Told of a download's progress, as the values of type T that the downloader publishes.
 */
interface ProgressPublisher<T>
