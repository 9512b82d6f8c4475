// Stands in for Play Core's SplitInstallStateUpdatedListener (com.google.android.play:core, not served).
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
