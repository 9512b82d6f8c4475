package com.ss.android.application.app.core.whitelist;

import com.google.gson.annotations.SerializedName;

/**
 * The domains whose pages may use the app's web bridge.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class DomainWhiteList {
    @SerializedName("domains")
    public java.util.List<String> domains;
}
