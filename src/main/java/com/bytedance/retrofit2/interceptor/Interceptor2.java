/*
 * Defines one step in a request chain: an interceptor is handed the chain, can read its request
 * and connection, and calls proceed with a request to get the response.
 */
package com.bytedance.retrofit2.interceptor;

import com.bytedance.retrofit2.Connection;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.client.Request;

public interface Interceptor2 {

    public Response intercept(Chain chain) throws Exception;

    public interface Chain {

        public Request getRequest();

        public Response proceed(Request request) throws Exception;

        public Connection getConnection();

    }

}
