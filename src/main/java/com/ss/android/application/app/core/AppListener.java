package com.ss.android.application.app.core;

/** A page that listens to the app's events. */
public interface AppListener {

}
