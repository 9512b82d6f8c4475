// Stand-in for the company's common utility library: file checks, and the image type read from a file's header.
package com.bytedance.common.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    public enum ImageType {
        JPG, PNG, GIF, BMP, WEBP, UNKNOWN
    }

    private FileUtils() {
    }

    /** True when path names a file or folder that exists. */
    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** True when file is null, missing, not a plain file or empty. */
    public static boolean isInvalidFile(File file) {
        return file == null || !file.exists() || !file.isFile() || file.length() <= 0;
    }

    /** The image type from the file's first bytes; UNKNOWN for a null path, an unreadable file or another type. */
    public static ImageType getImageType(String path) {
        if (path == null) {
            return ImageType.UNKNOWN;
        }
        byte[] head = new byte[12];
        int read = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return ImageType.UNKNOWN;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (read >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return ImageType.JPG;
        }
        if (read >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageType.PNG;
        }
        if (read >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return ImageType.GIF;
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return ImageType.BMP;
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return ImageType.WEBP;
        }
        return ImageType.UNKNOWN;
    }
}
