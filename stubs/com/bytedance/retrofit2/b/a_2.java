// Stand-in for the company's Retrofit fork: the obfuscated MD5-header flag: when the boolean argument is true, the request carries a Content-MD5 header of its body.
package com.bytedance.retrofit2.b;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {

}
