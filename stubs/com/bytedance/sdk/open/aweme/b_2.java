// Stand-in for the company's TikTok open-platform SDK: its init config (obfuscated b), which holds the client key.
package com.bytedance.sdk.open.aweme;

public class b_2 {

  public final String clientKey;

  public b_2(String clientKey) {
    this.clientKey = clientKey;
  }
}
