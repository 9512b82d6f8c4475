// Stands in for Play Core's SplitInstallManagerFactory (com.google.android.play:core, not served). The manager it
// makes is a device stand-in that installs nothing: the installed modules are the splits the app's package has,
// a session for modules that are all installed ends INSTALLED, any other ends FAILED (MODULE_UNAVAILABLE), and
// deferred requests are accepted without changing the device.
package com.google.android.play.core.splitinstall;

import android.content.Context;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SplitInstallManagerFactory {
    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        return new DeviceManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static final class DeviceManager implements SplitInstallManager {
        private final Context context;
        private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
        private final AtomicInteger sessionIds = new AtomicInteger();

        DeviceManager(Context context) {
            this.context = context;
        }

        @Override
        public void registerListener(SplitInstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public Set<String> getInstalledModules() {
            String[] splits = context.getApplicationInfo().splitNames;
            return splits == null ? new HashSet<String>() : new HashSet<>(Arrays.asList(splits));
        }

        @Override
        public Task<Integer> startInstall(SplitInstallRequest request) {
            int sessionId = sessionIds.incrementAndGet();
            boolean installed = getInstalledModules().containsAll(request.getModuleNames());
            SplitInstallSessionState state = new SplitInstallSessionState(sessionId,
                installed ? SplitInstallSessionStatus.INSTALLED : SplitInstallSessionStatus.FAILED,
                installed ? SplitInstallErrorCode.NO_ERROR : SplitInstallErrorCode.MODULE_UNAVAILABLE,
                request.getModuleNames());
            // Listeners run synchronously on the calling thread before the task is returned,
            // unlike Play Core, which reports session states later on the main thread.
            for (SplitInstallStateUpdatedListener listener : listeners) {
                listener.onStateUpdate(state);
            }
            // The session id is not handed to this task, whereas Play Core's startInstall task
            // succeeds with it.
            return new Task<Integer>() {
            };
        }

        @Override
        public Task<Void> cancelInstall(int sessionId) {
            return new Task<Void>() {
            };
        }

        @Override
        public Task<Void> deferredInstall(List<String> moduleNames) {
            return new Task<Void>() {
            };
        }

        @Override
        public Task<Void> deferredUninstall(List<String> moduleNames) {
            return new Task<Void>() {
            };
        }
    }
}
