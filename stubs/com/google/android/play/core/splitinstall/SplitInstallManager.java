// Stands in for Play Core's SplitInstallManager (com.google.android.play:core, not served at the versions the
// code fits): the device's split-install service, with the members the installer calls.
package com.google.android.play.core.splitinstall;

import com.google.android.play.core.tasks.Task;

import java.util.List;
import java.util.Set;

public interface SplitInstallManager {
    void registerListener(SplitInstallStateUpdatedListener listener);

    Set<String> getInstalledModules();

    Task<Integer> startInstall(SplitInstallRequest request);

    Task<Void> cancelInstall(int sessionId);

    Task<Void> deferredInstall(List<String> moduleNames);

    Task<Void> deferredUninstall(List<String> moduleNames);
}
