/*
 * Picks the server domain suffix, the overseas suffix, the applog UrlConfig and a default host
 * once, when the class initializes, and derives every host, origin and fixed URL from them. The
 * static block runs first in text order, so the host fields declared below it read the suffix it
 * chose. A fixed set of region ids selects the SIG_AWS setup, an overseas build chooses by the
 * current locale through updateDomains, and any other build takes the AMERICA setup. origin turns
 * each host into a scheme-and-host prefix, and the path helpers append a path to one of those
 * prefixes. UrlGlobals must be filled in before this class loads, since several fields copy it
 * then.
 */
package com.bytedance.i18n.business.framework.legacy.service.url;

import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.common.applog.UrlConfig;
import com.ss.android.framework.locale.LocaleConstants;
import com.ss.android.utils.app.LocaleManager;
import com.ss.android.utils.app.LocaleUtils;

import java.util.Locale;

public class BaseUrls implements LocaleConstants {

    /**
     * Copied from UrlGlobals at class initialization. UrlGlobals.appId is not final, so this is
     * not a compile-time constant, and the value is fixed when BaseUrls first loads.
     */
    public static final int appId = UrlGlobals.appId;

    public static final String appName = UrlGlobals.appName;

    /** The API version of the "/api/{api_version}/" paths: the app id. */
    public static final int apiVersion = appId;

    public static final int regionId = UrlGlobals.regionId;

    protected static String defaultHost;

    /**
     * Public and mutable: updateDomains can reassign it, but the final hosts and URLs below keep
     * the suffix they were built with.
     */
    public static String domainSuffix;

    public static String overseasDomainSuffix;

    /**
     * The applog UrlConfig that matches the chosen suffix: SIG_AWS or AMERICA.
     */
    public static UrlConfig urlConfig;

    static {
        // builds with these region ids always use the SIG_AWS hosts
        if ((1125 == regionId) || (1124 == regionId)
                || (1194 == regionId) || (1195 == regionId)
                || (1211 == regionId) || (1245 == regionId)
                || (1342 == regionId) || (1346 == regionId)
        ) {
            // This branch is checked first, so these region ids take the SIG_AWS setup even in an
            // overseas build, and updateDomains is not called for them.
            domainSuffix = ".api-b.example";
            overseasDomainSuffix = ".api-c.example";
            urlConfig = UrlConfig.SIG_AWS;
            defaultHost = "portal.news-app.example";
        } else if (isOverseasBuild()) {
            // Chooses by the locale that is current at class load; the returned change flag is not
            // needed here.
            updateDomains(LocaleManager.getInstance().getCurrentLocale());
        } else {
            // Neither a listed region id nor an overseas build: both suffixes get the same
            // AMERICA-side domain.
            domainSuffix = ".api-a.example";
            overseasDomainSuffix = ".api-a.example";
            urlConfig = UrlConfig.AMERICA;
            defaultHost = "home.news-app.example";
        }
    }

    /**
     * Declared after the static block, so it reads the suffix the block set. If it were moved
     * above the block, domainSuffix would still be null and the host would come out as
     * "ichannelnull".
     */
    public static final String channelHost = "ichannel" + domainSuffix;

    public static final String iHost = "i" + domainSuffix;

    public static final String isubHost = "isub" + domainSuffix;

    public static final String logHost = "log" + domainSuffix;

    public static final String rtLogHost = "rtlog" + domainSuffix;

    public static final String i16tbHost = "i16-tb" + domainSuffix;

    public static final String monHost = "mon" + domainSuffix;

    public static final String clientMonitorHost = "client_monitor" + domainSuffix;

    public static final String partnerHost = "partner" + domainSuffix;

    /**
     * The only host built from overseasDomainSuffix; httpsOverseasIUrl is its origin.
     */
    public static final String overseasIHost = "i" + overseasDomainSuffix;

    public static final String openHost = "open" + domainSuffix;

    public static final String vasHost = "vas" + domainSuffix;

    /**
     * Each origin is computed once here, so a UrlGlobals.baseHost set after this class loads has
     * no effect on it.
     */
    public static final String httpsIUrl = origin(iHost);

    public static final String httpsI16Url = origin(i16tbHost);

    public static final String httpsSubUrl = origin(isubHost);

    public static final String httpsChannelUrl = origin(channelHost);

    public static final String httpsLogUrl = origin(logHost);

    public static final String httpsRtLogUrl = origin(rtLogHost);

    public static final String httpsMonUrl = origin(monHost);

    public static final String httpsIUrlSecondary = origin(iHost);

    public static final String httpsClientMonitorUrl = origin(clientMonitorHost);

    public static final String httpsPartnerUrl = origin(partnerHost);

    public static final String httpsOverseasIUrl = origin(overseasIHost);

    public static final String httpsOpenUrl = origin(openHost);

    public static final String httpsVasUrl = origin(vasHost);

    /** The base URL of the API clients' Retrofit services (the i host, ending in '/'). */
    public static final String apiBaseUrl = httpsIUrl + "/";

    /**
     * Built with the helper methods further down, which read origin fields already set above this
     * line. Placed before those fields, the helpers would return "null" + path.
     */
    public static final String appEventUrl = logUrl("/api/" + appId + "/service/app_event");

    public static final String locationUpdateUrl = httpsIUrl("/api/" + appId + "/location/update");

    public static final String appLogConfigUrl = logUrl("/api/" + appId + "/service/app_log_config");

    public static final String appMonitorUrl = monUrl("/api/" + appId + "/service/app_monitor");

    public static final String updateDeviceTokenUrl = httpsIUrl("/api/" + appId + "/service/update_device_token");

    /**
     * The same string as the httpsIUrl field: the i host's origin with no path.
     */
    public static final String defaultUrl = httpsIUrl;

    /**
     * update base domain if auto locate countries
     *
     * @param currentLocale current locale
     * @return locate changed or not (update)
     */
    public static boolean updateDomains(final Locale currentLocale) {
        // Stays false in builds that are not overseas, and those builds change no field.
        boolean isUpdate = false;
        if (isOverseasBuild()) {
            Locale locale = currentLocale;
            //挪威语nn跟nb统一归并到no
            if ("nn".equalsIgnoreCase(currentLocale.getLanguage().toLowerCase(Locale.ENGLISH)) || "nb".equalsIgnoreCase(currentLocale.getLanguage().toLowerCase(Locale.ENGLISH))) {
                locale = LocaleUtils.fromString("no_no");
            }

            // Compared, ignoring case, before domainSuffix is reassigned, so the result says
            // whether the suffix actually changed. For example, a locale whose region is in
            // AMERICA_REGIONS, while domainSuffix still holds the other suffix, returns true.
            isUpdate = !getDomainSuffix(locale).equalsIgnoreCase(domainSuffix);

            domainSuffix = getDomainSuffix(locale);

            // The overseas suffix, urlConfig and defaultHost follow the same region check as
            // domainSuffix: in-list locales get the AMERICA setup, and others get the SIG_AWS one
            // with two different suffixes.
            overseasDomainSuffix = isInRegionList(locale) ?
                    ".api-a.example" : ".api-c.example";

            urlConfig = isInRegionList(locale) ? UrlConfig.AMERICA : UrlConfig.SIG_AWS;

            defaultHost =  isInRegionList(locale) ? "home.news-app.example" : "portal.news-app.example";
        }
        return isUpdate;
    }

    /**
     * 判断是否是海外包
     *
     * @return 是否为海外包
     */
    private static boolean isOverseasBuild() {
        // Called from the static initializer, so the FeatureGate service must already be
        // registered with ServiceLocator when BaseUrls first loads.
        return ServiceLocator.getService(FeatureGate.class).isEnabled()
                || (1117 == regionId)
                || (1116 == regionId);
    }

    /**
     * The scheme and host of a server: "https://" + host, unless UrlGlobals.baseHost names a server to use
     * instead (such as this machine, for a test), with UrlGlobals.scheme and UrlGlobals.port when set.
     */
    static String origin(String host) {
        if (UrlGlobals.baseHost == null || UrlGlobals.baseHost.isEmpty()) {
            return "https://" + host;
        }
        String scheme = UrlGlobals.scheme == null || UrlGlobals.scheme.isEmpty() ? "https" : UrlGlobals.scheme;
        return scheme + "://" + UrlGlobals.baseHost + (UrlGlobals.port > 0 ? ":" + UrlGlobals.port : "");
    }

    /** Same as {@link #httpsIUrl(String)}: the API server's URL of path. */
    public static String buildUrl(String path) {
        return httpsIUrl(path);
    }

    /**
     * Plain concatenation, so path must begin with '/'. The field of the same name is the origin
     * it is joined to; Java keeps the field and the method apart.
     */
    public static String httpsIUrl(String path) {
        return httpsIUrl + path;
    }

    public static String i16Url(String path) {
        return httpsI16Url + path;
    }

    public static String iUrl(String path) {
        return httpsIUrlSecondary + path;
    }

    public static String subUrl(String path) {
        return httpsSubUrl + path;
    }

    public static String channelUrl(String path) {
        return httpsChannelUrl + path;
    }

    public static String logUrl(String path) {
        return httpsLogUrl + path;
    }

    public static String rtLogUrl(String path) {
        return httpsRtLogUrl + path;
    }

    public static String monUrl(String path) {
        return httpsMonUrl + path;
    }

    public static String clientMonitorUrl(String path) {
        return  httpsClientMonitorUrl + path;
    }

    public static String partnerUrl(String path) {
        return httpsPartnerUrl + path;
    }

    /**
     * Returns the AMERICA-side suffix for regions in AMERICA_REGIONS and the other suffix for
     * everything else. updateDomains both compares against and stores this value.
     */
    public static String getDomainSuffix(Locale locale) {
        if (isInRegionList(locale)) {
            return ".api-a.example";
        }
        return ".api-b.example";
    }

    private static boolean isInRegionList(Locale locale) {
        // LocaleUtils' region is lowercased in the English locale before the lookup, so only
        // lower-case entries of AMERICA_REGIONS can match.
        return LocaleConstants.AMERICA_REGIONS.contains(LocaleUtils.getRegion(locale).toLowerCase(Locale.ENGLISH));
    }
}
