// Stands in for the AdSymphony ad SDK (the mediation SDK behind the feed ads), which no registry serves:
// the app's hook that fetches the SDK's settings (the stand-in asks for none).
package com.bytedance.ad.symphony.network;

import org.json.JSONObject;

public interface SettingsFetcher {
    JSONObject fetchSettings(String url);

    String getApiHost();
}
