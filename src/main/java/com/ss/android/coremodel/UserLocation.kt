package com.ss.android.coremodel

/** A place the user is at: its coordinates. */
data class UserLocation(val latitude: Double, val longitude: Double)
