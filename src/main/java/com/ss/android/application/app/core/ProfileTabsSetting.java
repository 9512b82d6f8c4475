package com.ss.android.application.app.core;

/**
 * Which tabs the profile page shows.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class ProfileTabsSetting {
}
