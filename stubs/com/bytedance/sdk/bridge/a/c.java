// Stand-in for the company's JS-bridge SDK: marks a bridge method (obfuscated BridgeMethod); a() is the name the
// page calls it by, c() how it runs ("ASYNC": on the main thread, answering through the bridge context later).
package com.bytedance.sdk.bridge.a;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface c {
    String a();

    String c() default "ASYNC";
}
