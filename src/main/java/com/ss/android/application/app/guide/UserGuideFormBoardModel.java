package com.ss.android.application.app.guide;

/**
 * The new user guide board that the server may turn on.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class UserGuideFormBoardModel {
}
