/*
 * Common type for settings models such as PolarisSettings; declares nothing.
 */
package com.ss.android.buzz.ug.settings.model

interface SettingModel
