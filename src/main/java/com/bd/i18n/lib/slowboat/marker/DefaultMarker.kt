/*
 * Default Marker implementation with no members, for use wherever a Marker is required.
 */
package com.bd.i18n.lib.slowboat.marker

class DefaultMarker: Marker
