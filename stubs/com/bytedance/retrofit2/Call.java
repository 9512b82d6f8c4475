// Stand-in for the company's Retrofit fork: one HTTP call that runs once.
package com.bytedance.retrofit2;

public interface Call<T> {

    /** Sends the request on the calling thread and waits for the response. */
    SsResponse<T> execute() throws Exception;
}
