// Stand-in for the company's account SDK: the callback type of a request for a phone verification code
// (obfuscated); the app hands it to its AccountService, which tells it how the request ended.
package com.bytedance.sdk.account.f.b.a;

public abstract class h {

  /** The code was sent; another may be asked after retryTime seconds. */
  public void onSuccess(int retryTime) {
  }

  /** The server refused the request (a malformed number, too many requests...), saying why in message. */
  public void onError(int errorCode, String message) {
  }
}
