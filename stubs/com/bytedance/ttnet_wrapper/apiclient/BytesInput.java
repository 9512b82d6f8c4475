// Stand-in for the company's TTNet wrapper: a response body read into memory, so it can be opened more than once.
package com.bytedance.ttnet_wrapper.apiclient;

import com.bytedance.retrofit2.body.g;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class BytesInput implements g {

    private final String mimeType;
    private final byte[] bytes;

    public BytesInput(String mimeType, byte[] bytes) {
        this.mimeType = mimeType;
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String a() {
        return mimeType;
    }

    @Override
    public long b() {
        return bytes.length;
    }

    @Override
    public InputStream l_() {
        return new ByteArrayInputStream(bytes);
    }
}
