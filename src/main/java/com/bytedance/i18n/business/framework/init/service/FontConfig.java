/*
 * Gson-mapped font setting that defaults to style "medium" at size 16 when keys are absent.
 */
package com.bytedance.i18n.business.framework.init.service;

import com.google.gson.annotations.SerializedName;

public class FontConfig {
    @SerializedName("font_style")
    public String fontStyle = "medium";
    @SerializedName("font_size")
    public int fontSize = 16;

    /**
     * Replaces both values together; the style argument is stored as given, including null.
     */
    public void setFont(int fontSize, String fontStyle) {
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
    }
}
