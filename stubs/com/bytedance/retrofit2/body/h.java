// Stand-in for the company's Retrofit fork: the obfuscated request-body type, the same thing as OutputBody.
package com.bytedance.retrofit2.body;

public interface h extends OutputBody {
}
