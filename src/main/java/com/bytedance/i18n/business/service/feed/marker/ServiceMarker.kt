/*
 * Declares an empty marker interface with no members for this package.
 */
package com.bytedance.i18n.business.service.feed.marker

interface ServiceMarker
