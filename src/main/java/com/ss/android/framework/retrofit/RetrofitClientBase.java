package com.ss.android.framework.retrofit;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientConfig;
import com.bytedance.i18n.locator.ServiceLocator;

/**
 * The base of the app's Retrofit API clients: which network stack a request takes. The OkHttp
 * stack is the default; the TTNet stand-in is taken when NetClientConfig says it is on.
 */
public abstract class RetrofitClientBase {

    /** True when the TTNet stack is chosen and usable. */
    protected boolean isTTNetEnabled() {
        return ttNetChosen();
    }

    /** The same as isTTNetEnabled, under the name some clients call. */
    protected boolean useTTNet() {
        return ttNetChosen();
    }

    /** True when NetClientConfig chooses the TTNet stack and it is usable; the clients' TTNet checks read it. */
    public static boolean ttNetChosen() {
        NetClientConfig config = ServiceLocator.getServiceOrNull(NetClientConfig.class);
        return config != null && config.isSupportedAndEnabled();
    }

    /**
     * Whether a request with this retry count goes over TTNet: only when TTNet is on, and not for a
     * retry (retryCount of 1 or more), which takes the OkHttp stack so a TTNet failure is not repeated.
     */
    protected boolean shouldUseTTNet(int retryCount) {
        return isTTNetEnabled() && retryCount < 1;
    }
}
