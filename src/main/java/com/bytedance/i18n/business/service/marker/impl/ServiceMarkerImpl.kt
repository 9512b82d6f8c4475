/*
 * Implements the service marker interface with an empty class that adds nothing.
 */
package com.bytedance.i18n.business.service.marker.impl

import com.bytedance.i18n.business.service.marker.ServiceMarker

class ServiceMarkerImpl : ServiceMarker
