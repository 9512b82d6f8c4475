package com.ss.android.application.article.ad.model;

/**
 * The ad settings block of the server settings.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class AdData {
}
