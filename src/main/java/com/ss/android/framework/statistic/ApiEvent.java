package com.ss.android.framework.statistic;

/**
 * The record of one API call for the API statistics: its path, whether it succeeded, and the
 * timing, status and error that the network layer fills in.
 */
public class ApiEvent {

  public final String category;
  public final String url;
  public final boolean success;
  /** The request context that the network layer attached to the request. */
  public final Object requestContext;

  public long startTime;
  public long duration;
  public int statusCode;
  public Exception error;
  public Exception exception;
  public String extra;

  public ApiEvent(String category, String url, boolean success, Object requestContext) {
    this.category = category;
    this.url = url;
    this.success = success;
    this.requestContext = requestContext;
  }

  @Override
  public String toString() {
    return "ApiEvent{" + category + " " + url + " success=" + success + " status=" + statusCode
        + " duration=" + duration + (exception != null ? " " + exception : "")
        + (error != null ? " " + error : "") + "}";
  }
}
