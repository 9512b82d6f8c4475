/*
 * Implements SettingsObserver; it has nothing to implement.
 */
package com.ss.android.buzz.ug.settings.handler

class SettingsObserverImpl : SettingsObserver
