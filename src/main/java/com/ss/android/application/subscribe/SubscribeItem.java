package com.ss.android.application.subscribe;

/**
 * A source that the user can follow.
 */
public class SubscribeItem {
}
