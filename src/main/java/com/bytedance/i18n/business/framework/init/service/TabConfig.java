/*
 * Gson-mapped settings for one tab, with a check that the required fields hold usable values.
 */
package com.bytedance.i18n.business.framework.init.service;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TabConfig {
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("position")
    public int position;
    @SerializedName("style")
    public int style;
    @SerializedName("tab_icon")
    public String tabIcon;
    @SerializedName("tab_name")
    public String tabName;
    @SerializedName("tab_url")
    public String tabUrl;

    /**
     * Valid only for a positive position, style 0 or 1, and a non-null, non-empty icon and url;
     * for example position 0, or style 2, fails. The enable and tabName fields are not checked.
     */
    public boolean isValid() {
        return this.position > 0 && (this.style == 0 || this.style == 1) && !TextUtils.isEmpty(this.tabIcon) && !TextUtils.isEmpty(this.tabUrl);
    }
}
