// Stand-in for the HTC BlinkFeed plugin SDK's provider manager: the process-wide provider that the plugin asks.
package com.htc.blinkfeed.plugin;

public final class BlinkFeedProviderManager {

  public static BlinkFeedProvider sBlinkFeedProvider;

  private BlinkFeedProviderManager() {
  }

  public static BlinkFeedProvider getProvider() {
    return sBlinkFeedProvider;
  }
}
