package com.ss.android.coremodel;

import com.google.gson.annotations.SerializedName;

/**
 * An account's verification, as the server's "user_auth_info" JSON gives it: the auth type
 * ("300" star, "301" certified) and its description.
 */
public class AuthorVerifyInfo {
    @SerializedName("auth_type")
    public String auth_type;

    @SerializedName("auth_info")
    public String auth_info;
}
