// Stand-in for the company's Retrofit fork: the obfuscated response-body type (a() MIME type, b() length, l_() stream).
package com.bytedance.retrofit2.body;

import java.io.InputStream;

public interface g {

    /** MIME type, with its charset when known. */
    String a();

    /** Length in bytes, or -1 when unknown. */
    long b();

    /** The body's bytes; the caller closes the stream. */
    InputStream l_() throws java.io.IOException;
}
