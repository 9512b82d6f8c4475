package com.ss.android.buzz;

/**
 * The feature switches of the buzz part that the server sends under one key.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class BuzzEnableConfig {
}
