// Stands in for the uploader SDK's com.ss.ttuploader.TTImageInfo (the uploader SDK is not served): the
// media info that the upload queue reads for a file.
package com.ss.ttuploader;

public class TTImageInfo {
    public String mFilePath;
    public String mMediaId;
}
