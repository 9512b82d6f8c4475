// Stand-in for the company's Retrofit fork: the obfuscated Url: the argument is the URL of the request, absolute or relative to the base.
package com.bytedance.retrofit2.b;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface af {

}
