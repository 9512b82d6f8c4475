package com.ss.android.application.app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The link shown with a verified user's description: its text and where it leads.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class VerifiedUserDescriptionLink {
    @SerializedName("text")
    public String text;

    @SerializedName("url")
    public String url;
}
