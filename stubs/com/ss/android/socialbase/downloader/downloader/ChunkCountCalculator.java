// Stands in for the socialbase downloader SDK (com.ss.android.socialbase.downloader), which no registry serves:
// tells into how many chunks a file of a given size is split.
package com.ss.android.socialbase.downloader.downloader;

public interface ChunkCountCalculator {
  int calculateChunkCount(long totalBytes);
}
