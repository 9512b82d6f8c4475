// Stand-in for the company's Retrofit fork: the obfuscated form of Call; a() sends it and returns an x (SsResponse).
package com.bytedance.retrofit2;

public interface b_2<T> extends Call<T> {

    x<T> a() throws Exception;
}
