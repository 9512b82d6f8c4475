package com.ss.android.application.app.core;

/**
 * The order of the sign-in platforms on the login page.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class LoginPlatformOrder {
}
