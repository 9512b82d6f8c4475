package com.ss.android.application.app.core;

/**
 * The tip on a bottom tab that asks for a refresh.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class BottomTabRefreshTip {
}
