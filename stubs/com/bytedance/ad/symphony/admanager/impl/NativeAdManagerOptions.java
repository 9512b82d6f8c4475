// Stands in for the AdSymphony ad SDK (the mediation SDK behind the feed ads), which no registry serves:
// the native ad manager's options.
package com.bytedance.ad.symphony.admanager.impl;

import android.content.Context;

import com.bytedance.ad.symphony.admanager.AdManagerOptions;

public class NativeAdManagerOptions extends AdManagerOptions {
    public NativeAdManagerOptions(Context context) {
        super(context);
    }
}
