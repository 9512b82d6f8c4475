// Stand-in for the company's TTNet wrapper: its obfuscated entry point; c_2.a is the instance, b() tells whether
// the stack is up and f() gives the factory of API services. It hands on to TTNetWrapper.
package com.bytedance.ttnet_wrapper;

import com.bytedance.ttnet_wrapper.apiclient.factory.ServiceFactory;

public final class c_2 {

    public static final c_2 a = new c_2();

    private c_2() {
    }

    public boolean b() {
        return TTNetWrapper.INSTANCE.isInitialized();
    }

    public ServiceFactory f() {
        return TTNetWrapper.INSTANCE.getServiceFactory();
    }
}
