/*
 * Implements SettingsReporter; it has nothing to implement.
 */
package com.ss.android.buzz.ug.settings.handler

class SettingsReporterImpl : SettingsReporter
