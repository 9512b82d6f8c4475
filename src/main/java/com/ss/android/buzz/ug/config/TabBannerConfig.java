package com.ss.android.buzz.ug.config;

/**
 * The banner above the tabs, as the server sends it.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class TabBannerConfig {
}
