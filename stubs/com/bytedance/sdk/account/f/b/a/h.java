// Stand-in for the company's account SDK: the callback type of a request for a phone verification code
// (obfuscated); the app only passes it on to its AccountService.
package com.bytedance.sdk.account.f.b.a;

public abstract class h {
}
