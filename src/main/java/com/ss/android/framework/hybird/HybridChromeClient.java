package com.ss.android.framework.hybird;

/**
 * Marks a chrome client of a hybrid page (one whose native side the page calls), as the page's
 * web view client is marked by its HybridContext.
 */
public interface HybridChromeClient {
}
