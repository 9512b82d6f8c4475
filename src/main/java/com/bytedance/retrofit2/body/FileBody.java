/*
 * Wraps a file on disk as a request body that reports its MIME type, length and file name, and
 * whose bytes can be read through a new stream or copied into an output stream. Equality and
 * hashing go by the file alone, so two bodies for the same file with different MIME types compare
 * equal.
 */
package com.bytedance.retrofit2.body;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody implements Body2, OutputBody {

    private final String mimeType;
    private final File file;

    public FileBody(String mimeType, File file) {
        // A null MIME type falls back to the generic binary type, while a null file is rejected at
        // once.
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        if (file == null) {
            throw new NullPointerException("file");
        }
        this.mimeType = mimeType;
        this.file = file;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public long getContentLength() {
        // Read from the file system on each call, so the value follows changes to the file;
        // File.length returns 0 for a missing file.
        return file.length();
    }

    @Override
    public String getTransferEncoding() {
        return file == null?null:null;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        // Copies in 4096-byte chunks until read returns -1; the input is closed in finally even if
        // a write fails, while the output stream is left open for the caller.
        byte[] buffer = new byte[4096];
        FileInputStream fin = new FileInputStream(file);
        try {
            while (true) {
                int len = fin.read(buffer);
                if (len == -1) break;
                os.write(buffer, 0, len);
            }
        } finally {
            fin.close();
        }
    }

    @Override
    public String toString() {
        return file.getAbsolutePath() + " (" + getMimeType() + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj instanceof FileBody) {
            FileBody other = (FileBody)obj;
            return file.equals(other.file);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
