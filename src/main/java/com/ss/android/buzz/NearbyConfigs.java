package com.ss.android.buzz;

/**
 * The server's settings of the nearby feed.
 */
public class NearbyConfigs {
    /** How the nearby card shows; Gson reads it, fields are added as callers read them. */
    public static class NearbyCardConfig {
    }
}
