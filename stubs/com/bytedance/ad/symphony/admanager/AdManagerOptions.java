// Stands in for the AdSymphony ad SDK (the mediation SDK behind the feed ads), which no registry serves:
// the options shared by its ad managers, whose setters return this base type.
package com.bytedance.ad.symphony.admanager;

import android.content.Context;

import com.bytedance.ad.symphony.listener.InitListener;

public class AdManagerOptions {
    private final Context context;
    private boolean enabled;
    private InitListener initListener;

    public AdManagerOptions(Context context) {
        this.context = context;
    }

    public AdManagerOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdManagerOptions setInitListener(InitListener listener) {
        this.initListener = listener;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public InitListener getInitListener() {
        return initListener;
    }
}
