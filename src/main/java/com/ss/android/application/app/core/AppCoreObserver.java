package com.ss.android.application.app.core;

/** A page that observes AppCore's state. */
public interface AppCoreObserver {

}
