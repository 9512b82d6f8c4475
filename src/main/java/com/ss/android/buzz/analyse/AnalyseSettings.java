package com.ss.android.buzz.analyse;

/**
 * The server's settings of the app's own performance analysis.
 */
public class AnalyseSettings {
    /** Which analyses run; Gson reads it, fields are added as callers read them. */
    public static class BuzzAnalyseConfig {
    }
}
