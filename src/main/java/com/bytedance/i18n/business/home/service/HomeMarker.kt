/*
 * Empty interface with no members; HomeServiceHolder implements it.
 */
package com.bytedance.i18n.business.home.service

interface HomeMarker {
}
