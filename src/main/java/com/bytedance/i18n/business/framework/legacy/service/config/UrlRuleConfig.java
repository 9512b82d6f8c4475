/*
 * Gson wrapper for the url_rules list of UrlRule entries; the list stays null when the key is
 * absent.
 */
package com.bytedance.i18n.business.framework.legacy.service.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UrlRuleConfig {
    @SerializedName("url_rules")
    public List<UrlRule> urlRules;
}
