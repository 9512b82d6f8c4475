package com.ss.android.application.article.ad.model;

/**
 * The ad exchange (DSP) switches that the server sends.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class DspAdConfig {
}
