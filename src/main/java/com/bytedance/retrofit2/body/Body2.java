/*
 * Describes a request body by its MIME type, byte length and a stream of its content.
 */
package com.bytedance.retrofit2.body;

import java.io.IOException;
import java.io.InputStream;

public interface Body2 {

    public String getMimeType();

    public long getContentLength() throws IOException;

    public InputStream openStream() throws IOException;

}
