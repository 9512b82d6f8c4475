package com.ss.android.application.app.core;

/** A page that uses AppCore's shared state. */
public interface AppCoreClient {

}
