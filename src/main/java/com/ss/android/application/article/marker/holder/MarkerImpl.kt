/*
 * An empty class implementing MarkerHolder, adding no state or behavior.
 */
package com.ss.android.application.article.marker.holder

class MarkerImpl : MarkerHolder
