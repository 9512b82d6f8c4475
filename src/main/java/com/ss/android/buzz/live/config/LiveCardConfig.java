package com.ss.android.buzz.live.config;

/**
 * How live rooms show as cards in the feed, as the server sends it.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class LiveCardConfig {
}
