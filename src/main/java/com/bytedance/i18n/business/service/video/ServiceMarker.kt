/*
 * Declares an empty marker interface for the video service package.
 */
package com.bytedance.i18n.business.service.video

interface ServiceMarker
