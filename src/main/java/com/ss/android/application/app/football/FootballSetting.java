package com.ss.android.application.app.football;

/**
 * One football (match) entry of the server settings.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class FootballSetting {
}
