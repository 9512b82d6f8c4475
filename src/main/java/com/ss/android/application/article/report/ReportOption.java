package com.ss.android.application.article.report;

import com.google.gson.annotations.SerializedName;

/**
 * One reason in the report dialog: its id and text.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class ReportOption {
    @SerializedName("type")
    public int type;

    @SerializedName("text")
    public String text;
}
