/*
 * Implements SettingsLoader; it has nothing to implement.
 */
package com.ss.android.buzz.ug.settings.handler

class SettingsLoaderImpl : SettingsLoader
