package com.bytedance.i18n.business.framework.legacy.service.constants;

/** Build-time switches of the app. */
public final class BuildFlags {
    /**
     * Whether the feed switches are read through the settings service (FeedSettingsService); this
     * build reads them from AppCore's stored settings.
     */
    public static final boolean USE_SETTINGS_SERVICE = false;

    private BuildFlags() {
    }
}
