/*
 * Implements the video marker interface with an empty class adding no behavior.
 */
package com.bytedance.i18n.business.service.video.impl

import com.bytedance.i18n.business.service.video.ServiceMarker

class ServiceMarkerImpl : ServiceMarker
