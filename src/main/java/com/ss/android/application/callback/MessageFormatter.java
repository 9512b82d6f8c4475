package com.ss.android.application.callback;

/** Formats the messages that the app shows. */
public interface MessageFormatter {
    String format(String message);
}
