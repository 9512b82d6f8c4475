// Stands in for the socialbase downloader SDK (com.ss.android.socialbase.downloader), which no registry serves:
// the error a download ends with.
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
  private final int errorCode;

  public BaseException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public BaseException(int errorCode, Throwable cause) {
    super(cause);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
