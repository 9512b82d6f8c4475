// Stand-in for the company's Retrofit fork (TTNet's com.bytedance.retrofit2): one HTTP header, a name and a value.
package com.bytedance.retrofit2.client;

public class Header {

    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
