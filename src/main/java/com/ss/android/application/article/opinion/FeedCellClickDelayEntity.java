package com.ss.android.application.article.opinion;

/**
 * The delay before a single click on a feed cell counts, so a double click can win.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class FeedCellClickDelayEntity {
}
