// Stand-in for the location SDK's BDLocationException: a location request that failed.
package com.bytedance.bdlocation.client;

public class BDLocationException extends Exception {

    public BDLocationException(String message) {
        super(message);
    }
}
