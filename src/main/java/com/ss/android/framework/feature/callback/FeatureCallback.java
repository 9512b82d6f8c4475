package com.ss.android.framework.feature.callback;

/** A page that the app's features call back. */
public interface FeatureCallback {

}
