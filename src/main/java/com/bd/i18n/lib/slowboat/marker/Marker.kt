package com.bd.i18n.lib.slowboat.marker

/**
 * Carries no members; it only tags a type.
 */
interface Marker {
    // interface that has nothing is a Marker
}
