package com.ss.android.framework.locale;

import com.google.gson.annotations.SerializedName;

/**
 * A language the server offers in the language list: its locale code and the name shown for it.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class SettingLocaleEntity {
    @SerializedName("locale")
    public String locale;

    @SerializedName("name")
    public String name;
}
