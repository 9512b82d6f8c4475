package com.ss.android.application.article.ad.settings;

/** The ad settings that the server sends. */
public interface AdSettingsService {
    Settings getSettings();

    interface Settings {
        boolean isAdAutoPlayEnabled();
    }
}
