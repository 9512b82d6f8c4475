package com.ss.android.buzz;

/**
 * The server's settings of following.
 */
public class FollowConfigs {
    /** When the guide to follow someone shows; Gson reads it, fields are added as callers read them. */
    public static class FollowShowGuideConfig {
    }
}
