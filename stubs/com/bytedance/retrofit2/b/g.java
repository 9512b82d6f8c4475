// Stand-in for the company's Retrofit fork: the obfuscated FormUrlEncoded: the request body is form-encoded from its f fields.
package com.bytedance.retrofit2.b;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface g {

}
