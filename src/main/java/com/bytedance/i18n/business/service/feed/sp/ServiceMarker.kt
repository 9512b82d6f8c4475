/*
 * Declares the empty marker type that FeedSpValuesObserver's companion stores.
 */
package com.bytedance.i18n.business.service.feed.sp

interface ServiceMarker
