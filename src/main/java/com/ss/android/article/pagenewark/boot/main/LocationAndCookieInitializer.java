/*
 * Runs launch setup in a fixed order: preloads shared preferences, records the launch start time
 * and creates the cookie sync manager. It then sets up the router (non-buzz builds only), the
 * setup service and each enabled login platform, and after that location. The buzz app initializes
 * BdLocationService, sends that step's cost and initializes the app brand service. Other builds,
 * when the gate allows, configure BDLocationConfig with the report-at-start flag, upload interval,
 * base URL and a network adapter before calling BDLocationConfig.init. Launch tracking starts last
 * in every branch.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieSyncManager;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.i18n.appbrand_service.AppBrandService;
import com.bytedance.i18n.business.framework.init.service.AppLaunchInfo;
import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.location.BdLocationService;
import com.bytedance.i18n.business.framework.legacy.service.setup.SetupService;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.launch.tracker.LaunchTracker;
import com.ss.android.application.social.account.AccountPlatformService;
import com.ss.android.framework.location.config.LocationConfig;
import com.ss.android.framework.location.config.LocationSettingsModel;
import com.ss.android.sp.SpManager;
import com.ss.android.startup.LaunchTimeRecorder;
import com.ss.android.utils.app.UrlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LocationAndCookieInitializer implements InitTask {
    @Override
    public void init(Application app) {
        SpManager.preload();
        LaunchTimeRecorder.INSTANCE.record(AppLaunchInfo.startTime);

        // CookieSyncManager.createInstance has to run before any CookieSyncManager.getInstance
        // call. It is given the BaseApplication instance, not the app argument.
        CookieSyncManager.createInstance(BaseApplication.getInstance());

        if (!UrlGlobals.IS_BUZZ_APP) {
            TopBuzzRouter.INSTANCE.getLaunchHelper().init(app);
        }

        ServiceLocator.getService(SetupService.class).init();

        // Each platform is initialized only when its own flag is on, so one launch can set up
        // neither, one or both.
        if (ServiceLocator.getService(AccountPlatformService.class).isLineLoginEnabled()) {
            ServiceLocator.getService(AccountPlatformService.class).initPlatform(app, "line");
        }

        if (ServiceLocator.getService(AccountPlatformService.class).isPhoneLoginEnabled()) {
            ServiceLocator.getService(AccountPlatformService.class).initPlatform(app, "phone");
        }

        // startTime is taken just before BdLocationService init, so cost_time is that init's
        // duration in ms: an uptime of 1200 before and 1250 after gives 50.
        long startTime = SystemClock.uptimeMillis();
        if (UrlGlobals.IS_BUZZ_APP) {
            ServiceLocator.getService(BdLocationService.class).init(app);
            // Any failure in building or sending the timing is ignored, so the app brand init
            // below still runs.
            try {
                JSONObject tags = new JSONObject();
                tags.put("cost_time", SystemClock.uptimeMillis() - startTime);
                com.bytedance.framwork.core.a.b.a("bd_location_init", tags, null, null);
            } catch (Exception exception) {
                //ignore
            }

            AppBrandService appBrandManager =
                ServiceLocator.getService(AppBrandService.class);
            // getService can give null here; in that case the app brand init is skipped.
            if (appBrandManager != null) {
                appBrandManager.init(true);
            }
        } else if (ServiceLocator.getService(FeatureGate.class).isBdLocationEnabled()) {
            // Only a stored value of exactly 1 turns report-at-start on; any other value turns it
            // off.
            BDLocationConfig.setReportAtStart(((LocationConfig) LocationSettingsModel.getInstance()
                .getConfig()).getReportAtStart() == 1);
            // Seconds become milliseconds in long arithmetic, so 300 gives 300000L and large
            // values cannot overflow an int.
            BDLocationConfig.setUploadInterval(((LocationConfig) LocationSettingsModel.getInstance()
                .getConfig()).getUploadIntervalSeconds() * 1000L);
            BDLocationConfig.setBaseUrl(BaseUrls.httpsIUrl);
            // This adapter carries the location library's requests through the app's own URL
            // builder and the request call below.
            BDLocationConfig.setNetworkApi(new com.bytedance.bdlocation.netwok.a_2() {
                @Override
                public String a(String url, String fixedHosts, Map<String, String> normalHeaders,
                                Map<String, String> networkParams, List<com.bytedance.retrofit2.a.b> headers,
                                boolean isGet) {
                    // All four conditions must hold: url and fixedHosts non-empty, normalHeaders
                    // non-null and networkParams non-empty. If any fails, no request is made and
                    // null is returned.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fixedHosts) && normalHeaders != null && networkParams != null && networkParams.size() != 0) {
                        // The builder starts from url with fixedHosts appended directly, and every
                        // normalHeaders entry is added to it as a parameter.
                        UrlBuilder urlBuilder = new UrlBuilder(url + fixedHosts);

                        for (String key : normalHeaders.keySet()) {
                            urlBuilder.addParam(key,
                                normalHeaders.get(key));
                        }

                        Set<String> keys = networkParams.keySet();
                        List<Pair<String, String>> params = new ArrayList<>();

                        // networkParams is copied into name/value pairs in the map's iteration
                        // order and passed alongside the built URL.
                        for (String key : keys) {
                            Pair pair = new Pair(key, networkParams.get(key));
                            params.add(pair);
                        }

                        try {
                            // The call's string result is returned unchanged. A
                            // CommonHttpException drops to the null return below; unchecked
                            // exceptions are not caught here.
                            return com.bytedance.common.utility.j.a().a(urlBuilder.build(),
                                params);
                        } catch (CommonHttpException e) {
                            //ignore
                        }
                    }
                    // Returns null when the request was skipped or failed.
                    return null;
                }
            });

            // init comes after every BDLocationConfig setter above, so it starts with the report
            // flag, interval, base URL and network adapter already in place.
            BDLocationConfig.init(app);
        }

        // Reached in every branch, after location setup.
        LaunchTracker.start(app);
    }

    /**
     * Does nothing; this task acts only through init.
     */
    @Override
    public void onEvent(String page) {

    }
}
