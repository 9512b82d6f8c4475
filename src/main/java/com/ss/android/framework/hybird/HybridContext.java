package com.ss.android.framework.hybird;

import android.net.Uri;

/**
 * One party of a web page's hybrid (native and JavaScript) side: the web view client offers it
 * each app-scheme URI that the page loads.
 */
public interface HybridContext {

    /** Returns whether the URI was handled here. */
    boolean handleUri(Uri uri);
}
