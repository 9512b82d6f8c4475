// Stand-in for the company's TTNet wrapper: a request body held in memory (used by the OkHttp-backed calls).
package com.bytedance.ttnet_wrapper.apiclient;

import com.bytedance.retrofit2.body.h;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class BytesBody implements h {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String mimeType;
    private final byte[] bytes;

    public BytesBody(String mimeType, byte[] bytes) {
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public BytesBody(String mimeType, String text) {
        this(mimeType, text == null ? new byte[0] : text.getBytes(UTF_8));
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public long getContentLength() {
        return bytes.length;
    }

    @Override
    public String getTransferEncoding() {
        return null;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
