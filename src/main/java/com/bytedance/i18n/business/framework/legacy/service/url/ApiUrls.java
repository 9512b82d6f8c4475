/*
 * Holds the server endpoint URLs as constants. Each one is built once, when the class is first
 * initialized, by passing a path to one of BaseUrls' host helpers, and most paths carry appId in
 * an "/api/{appId}/" segment. BaseUrls is the superclass, so it is initialized first, and these
 * strings use the hosts and domain suffix chosen at that moment. Later calls to
 * BaseUrls.updateDomains do not change them.
 */
package com.bytedance.i18n.business.framework.legacy.service.url;

public class ApiUrls extends BaseUrls {
    public static final String searchUrl = httpsIUrl("/api/" + appId + "/search");
    /**
     * Goes to the channel host rather than the i host, as do feedbackListUrl, postMessageUrl,
     * setViewedUrl and appAlertCheckUrl.
     */
    public static final String checkAlertUrl = channelUrl("/api/" + appId + "/service/check_alert");
    public static final String feedbackReportUrl = httpsIUrl("/api/" + appId + "/feedback/report_json");
    public static final String commandAckUrl = httpsIUrl("/api/" + appId + "/command/ack");
    public static final String feedbackListUrl = channelUrl("/api/" + appId + "/feedback/list");
    public static final String postMessageUrl = channelUrl("/api/" + appId + "/feedback/post_message");
    public static final String setViewedUrl = channelUrl("/api/" + appId + "/feedback/set_viewed");

    /** One article's feed cell by its group and item id (group_id, item_id); data.items holds the cell. */
    public static final String LOAD_ARTICLE_URL = httpsIUrl("/api/" + appId + "/article/cell");

    /**
     * One page of a feed list: category, category_parameter (a user id for a user's posts), count and
     * the cursor (max_behot_time); data holds the cells, has_more whether more follow.
     */
    public static final String STREAM_URL = httpsIUrl("/api/" + appId + "/stream");

    /** The types a nearby post can have (data.types: type_id, type_name), for the nearby post entry. */
    public static final String NEARBY_POST_TYPES_URL = httpsIUrl("/api/" + appId + "/ugc/nearby/post_types");

    public static final String homepageProfileUrl = subUrl("/api/" + appId + "/user/profile/homepage");

    /**
     * The partner path has a version segment in place of the app id.
     */
    public static final String articleIdMappingUrl = partnerUrl("/v1/article/get_id_mapping");

    /**
     * iUrl joins the path to httpsIUrlSecondary, which BaseUrls builds from the same i host as
     * httpsIUrl.
     */
    public static final String updateUserAppsUrl =  iUrl("/api/" + appId + "/service/update_user_apps");

    public static final String clientMonitorSettingsUrl =  clientMonitorUrl("/monitor/appmonitor/v2/settings");

    public static final String monitorSettingsUrl =  monUrl("/monitor/appmonitor/v2/settings");

    public static final String imageUploadUrl = httpsIUrl("/image/upload");

    public static final String pgcDashboardUrl = subUrl("/api/" + appId + "/pgc/dashboard");

    public static final String inviteIndexPageUrl = httpsIUrl("/api/" + appId + "/tpoints/invite/index_page_v2");

    public static final String inviteListPageUrl = httpsIUrl("/api/" + appId + "/tpoints/invite/list_page");

    public static final String incomePageUrl = httpsIUrl("/api/" + appId + "/tpoints/income_page");

    public static final String instructionsPageUrl = httpsIUrl("/api/" + appId + "/tpoints/instructions_page");

    public static final String recordPageUrl = httpsIUrl("/api/" + appId + "/tpoints/record_page");

    public static final String cashPageUrl = httpsIUrl("/api/" + appId + "/tpoints/cash_page");

    public static final String taskListPageUrl = httpsIUrl("/api/" + appId + "/tpoints/task_list_page");

    /**
     * These log-service paths end in '/' and carry no app id; appLogRtUrl sends the same path to
     * the rtlog host instead.
     */
    public static final String appLogUrl = logUrl("/service/2/app_log/");
    public static final String appLogSecondaryUrl = logUrl("/service/2/app_log/");
    public static final String logSettingsUrl = logUrl("/service/2/log_settings/");
    public static final String deviceRegisterUrl = logUrl("/service/2/device_register/");
    public static final String appAlertCheckUrl = channelUrl("/service/2/app_alert_check/");
    public static final String appLogRtUrl = rtLogUrl("/service/2/app_log/");

    /**
     * Copied from UrlGlobals when this class initializes. Setting the UrlGlobals paths afterwards
     * does not change these fields, and they are null if UrlGlobals was not filled in first.
     */
    public static final String appLogPath = UrlGlobals.appLogPath;
    public static final String appLogSecondaryPath = UrlGlobals.appLogSecondaryPath;
    public static final String recordPagePath = UrlGlobals.recordPagePath;
    public static final String logSettingsPath = UrlGlobals.logSettingsPath;
    public static final String deviceRegisterPath = UrlGlobals.deviceRegisterPath;
    public static final String appAlertCheckPath = UrlGlobals.appAlertCheckPath;
}
