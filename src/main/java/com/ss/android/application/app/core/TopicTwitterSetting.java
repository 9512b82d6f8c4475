package com.ss.android.application.app.core;

/**
 * The Twitter-style topic page switches.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class TopicTwitterSetting {
}
