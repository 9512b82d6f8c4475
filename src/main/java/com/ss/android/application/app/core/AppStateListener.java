package com.ss.android.application.app.core;

/** A page that is told of the app's state changes. */
public interface AppStateListener {

}
