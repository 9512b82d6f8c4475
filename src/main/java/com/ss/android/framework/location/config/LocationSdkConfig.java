package com.ss.android.framework.location.config;

/**
 * The location SDK's settings from the server.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class LocationSdkConfig {
}
