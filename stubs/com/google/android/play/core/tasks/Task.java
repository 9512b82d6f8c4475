// Stands in for Play Core's Task (com.google.android.play:core, not served at the versions the code fits): the
// pending result of a split-install call. The installer reads no result of it.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {
    /** The stand-in's calls never fail, so the listener is never called. */
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
