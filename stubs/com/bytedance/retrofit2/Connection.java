// Stand-in for the company's Retrofit fork: the connection an interceptor chain runs its request on.
package com.bytedance.retrofit2;

public interface Connection {
}
