package com.ss.android.application.app.core;

/** A page that listens to AppCore's events. */
public interface AppCoreListener {

}
