// Stand-in for the company's JS-bridge SDK: marks a parameter filled from the call's params by the name a()
// (obfuscated BridgeParam).
package com.bytedance.sdk.bridge.a;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface d {
    String a();
}
