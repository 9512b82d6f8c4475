package com.ss.android.application.callback;

/** Makes a report window; found through ServiceLocator. */
public interface FloatingWindowProvider {
    FloatingWindow create();
}
