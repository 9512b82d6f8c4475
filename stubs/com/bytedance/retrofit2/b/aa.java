// Stand-in for the company's Retrofit fork: the obfuscated QueryMap: adds each entry of the Map argument to the query string.
package com.bytedance.retrofit2.b;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface aa {

}
