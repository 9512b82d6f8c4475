package com.ss.android.application.app.core;

/** A page that observes the app's state. */
public interface AppStateObserver {

}
