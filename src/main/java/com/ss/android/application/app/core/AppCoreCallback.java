package com.ss.android.application.app.core;

/** A page that AppCore calls back when its data changes. */
public interface AppCoreCallback {

}
