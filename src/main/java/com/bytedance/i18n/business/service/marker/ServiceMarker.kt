/*
 * Declares a member-less marker interface for this service package.
 */
package com.bytedance.i18n.business.service.marker

interface ServiceMarker
