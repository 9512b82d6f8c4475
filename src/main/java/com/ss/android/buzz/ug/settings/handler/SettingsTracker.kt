/*
 * Declares a settings-tracking type with no members.
 */
package com.ss.android.buzz.ug.settings.handler

interface SettingsTracker
