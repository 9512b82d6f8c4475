package com.bytedance.i18n.business.framework.init.service;

/** Hands out the settings that the app took at start. */
public interface SettingsService {
    InitSettings getSettings();
}
