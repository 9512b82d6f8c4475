/*
 * Implements SettingsTracker; it has nothing to implement.
 */
package com.ss.android.buzz.ug.settings.handler

class SettingsTrackerImpl : SettingsTracker
