/*
 * Empty DataMarker implementation; it adds no members or state.
 */
package com.ss.android.application.bridge

class DataMarkerImpl : DataMarker {}
