// Stands in for Play Core's OnFailureListener (com.google.android.play:core, not served): told why a task failed.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
