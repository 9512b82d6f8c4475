// Stand-in for the company's common utility library: file names made from URLs.
package com.bytedance.common.utility;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** A stable file name for url: the hex MD5 of it ("" for null). */
    public static String fromUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
