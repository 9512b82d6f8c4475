// Stand-in for the company's JS-bridge SDK: hears the result code that the page returns for an event
// (-1 when the page gave none).
package com.bytedance.sdk.bridge.js.spec;

public interface JsEventCallback {
    void onResult(int errorCode);
}
