// Stand-in for the company's Retrofit fork: a request body that writes itself to a stream (FileBody is one).
package com.bytedance.retrofit2.body;

import java.io.IOException;
import java.io.OutputStream;

public interface OutputBody {

    /** The part's file name in a multipart request, or null. */
    String getFileName();

    String getMimeType();

    /** Size in bytes, or -1 when unknown. */
    long getContentLength() throws IOException;

    /** The transfer encoding, or null for none. */
    String getTransferEncoding();

    void writeTo(OutputStream out) throws IOException;
}
