package com.ss.android.framework.image.statictics.config;

/**
 * Which picture load events are reported.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class PictureLoadEventConfig {
}
