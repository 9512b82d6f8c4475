// Stand-in for the company's TTNet wrapper: helpers for interceptors (obfuscated): a(request) copies a request's
// headers into a list that can be changed; a(body) gzips a request body.
package com.bytedance.ttnet_wrapper.d;

import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.body.h;
import com.bytedance.ttnet_wrapper.apiclient.BytesBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public final class c {

    private c() {
    }

    /** A new, changeable list of the request's headers. */
    public static List<b> a(com.bytedance.retrofit2.a.c request) {
        return new ArrayList<b>(request.getHeaders());
    }

    /** The body gzip-compressed, with the same MIME type; the caller adds Content-Encoding: gzip. */
    public static h a(h body) {
        if (body == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            try {
                body.writeTo(gzip);
            } finally {
                gzip.close();
            }
            return new BytesBody(body.getMimeType(), bytes.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
