// Stands in for the anti-fraud SDK's factory (com.ss.sys.ces.out), which no registry serves: it
// hands out one client per app id that keeps the region, session and device ids it is given.
package com.ss.sys.ces.out;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class StcSDKFactory {
    private static final Map<String, Client> CLIENTS = new HashMap<>();

    private StcSDKFactory() {
    }

    public static synchronized ISdk getSDK(Context context, String appId) {
        Client client = CLIENTS.get(appId);
        if (client == null) {
            client = new Client();
            CLIENTS.put(appId, client);
        }
        return client;
    }

    /** The values last given to the SDK. */
    public static final class Client implements ISdk {
        public volatile int regionType;
        public volatile String sessionId;
        public volatile String deviceId;
        public volatile String installId;

        @Override
        public void SetRegionType(int regionType) {
            this.regionType = regionType;
        }

        @Override
        public void setSession(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public void setParams(String deviceId, String installId) {
            this.deviceId = deviceId;
            this.installId = installId;
        }
    }
}
