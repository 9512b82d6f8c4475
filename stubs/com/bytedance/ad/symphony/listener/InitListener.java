// Stands in for the AdSymphony ad SDK (the mediation SDK behind the feed ads), which no registry serves:
// told when an ad manager is set up.
package com.bytedance.ad.symphony.listener;

public interface InitListener {
    void onInitSuccess();

    void onInitFailed();
}
