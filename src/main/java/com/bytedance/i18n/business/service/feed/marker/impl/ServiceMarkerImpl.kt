/*
 * Implements the feed marker interface with an empty class that adds no behavior.
 */
package com.bytedance.i18n.business.service.feed.marker.impl

import com.bytedance.i18n.business.service.feed.marker.ServiceMarker

class ServiceMarkerImpl : ServiceMarker
