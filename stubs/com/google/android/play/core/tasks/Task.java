// Stands in for Play Core's Task (com.google.android.play:core, not served at the versions the code fits): the
// pending result of a split-install call. The installer reads no result of it.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {
}
