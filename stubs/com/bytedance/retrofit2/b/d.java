// Stand-in for the company's Retrofit fork: the obfuscated ExtraInfo: the argument rides along with the request as its extra info (a tag).
package com.bytedance.retrofit2.b;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface d {

}
