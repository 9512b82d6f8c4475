// Stand-in for the company's TikTok open-platform SDK: its entry point (obfuscated a), whose a(config) initialises
// the SDK with a client key. The stand-in keeps the config; no TikTok authorisation or share is reached.
package com.bytedance.sdk.open.aweme;

public final class a_2 {

  private static volatile b_2 config;

  private a_2() {
  }

  public static boolean a(b_2 initConfig) {
    if (initConfig == null) {
      return false;
    }
    config = initConfig;
    return true;
  }

  public static b_2 getConfig() {
    return config;
  }
}
