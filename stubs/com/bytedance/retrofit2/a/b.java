// Stand-in for the company's Retrofit fork: the obfuscated form of client.Header (a() is the name, b() the value).
package com.bytedance.retrofit2.a;

import com.bytedance.retrofit2.client.Header;

public class b extends Header {

    public b(String name, String value) {
        super(name, value);
    }

    /** The header's name. */
    public String a() {
        return getName();
    }

    /** The header's value. */
    public String b() {
        return getValue();
    }
}
