/*
 * Sets up the app's HTTP stack for its API server and the query parameters every request carries.
 * Three OkHttp clients differ only in their interceptor chains; each backs a Retrofit builder
 * aimed at the API base URL, and subclasses pick one to create their service calls.
 * buildCommonParams gathers device ids, display, locale, network and version values, plus whatever
 * the registered providers append, and addCommonQueryParams merges them into a request URL. The
 * execute methods run a call synchronously, record its response, copy headers or codes out on
 * request, and turn a failed status into an HttpResponseException. Static state is shared by all
 * instances, and init must run first: until it does, buildCommonParams returns null and
 * logApiResponse does nothing.
 */
package com.ss.android.framework.retrofit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.bytedance.framwork.core.monitor.CoreLogger;
import com.bytedance.i18n.appbrand_service.AppBrandParamsProvider;
import com.bytedance.i18n.business.framework.init.service.FingerprintService;
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService;
import com.bytedance.i18n.business.framework.legacy.service.config.LegacyStateService;
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.flags.NetworkFlagsProvider;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CustomNetworkUnavailableException;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientConfigService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientSettings;
import com.bytedance.i18n.business.framework.legacy.service.network.context.RequestContext;
import com.bytedance.i18n.business.framework.legacy.service.params.CommonParamsProvider;
import com.bytedance.i18n.business.framework.legacy.service.params.ExtraParamsProvider;
import com.bytedance.i18n.business.framework.legacy.service.session.SessionTracker;
import com.bytedance.i18n.business.framework.legacy.service.statistic.ApiStatisticService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppDebugHelper;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.ResponseTracker;
import com.ss.android.application.app.tokensdk.TokenSdkFactory;
import com.ss.android.buzz.util.clientab.ClientABTestManager;
import com.ss.android.deviceregister.OpenUdidManager;
import com.ss.android.deviceregister.cdid.CdidProvider;
import com.ss.android.framework.fallback.HttpsFallbackPolicy;
import com.ss.android.framework.retrofit.interceptor.GzipBodyInterceptor;
import com.ss.android.framework.retrofit.interceptor.PreloadInterceptor;
import com.ss.android.framework.retrofit.interceptor.RetryInterceptor;
import com.ss.android.framework.retrofit.okhttp.OkHttpCallFactory;
import com.ss.android.framework.retrofit.okhttp.RequestTimingListener;
import com.ss.android.framework.setting.AppSettings;
import com.ss.android.framework.statistic.ApiEvent;
import com.ss.android.framework.statistic.AppLog;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.network.utils.ContentTypeParser;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.app.AppLocaleHolder;
import com.ss.android.utils.app.DeviceUtils;
import com.ss.android.utils.app.IdCache;
import com.ss.android.utils.app.LocaleUtils;
import com.ss.android.utils.app.UrlParamUtils;
import com.ss.android.utils.AppFlags;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class BaseApiClient extends RetrofitClientBase {

    /**
     * Application context set by init; buildCommonParams, logApiResponse and getCandidateList
     * check or use it, so nothing that needs a context works before init.
     */
    static Context appContext;

    /**
     * Volatile so the double-checked lazy set in getCookieManager publishes a fully built instance
     * to other threads.
     */
    protected static volatile CookieManager cookieManager;
    /**
     * Stored already URL-encoded by setAppTag.
     */
    public static String appTag;
    /**
     * Names of query parameters that only the client side reads; filteredQueryParams wraps this
     * array.
     */
    public static final String[] retryKeys = new String[]{"retry_count"};
    private static final String baseUrl = BaseUrls.apiBaseUrl;
    /**
     * Turns true at most once per process, in getCandidateList, so ids are saved in the background
     * no more than one time.
     */
    private static final AtomicBoolean paramsReported = new AtomicBoolean(false);
    /**
     * Sent as the "youtube" common parameter, "1" when true and "0" otherwise.
     */
    private static boolean youtubeEnabled = false;
    /**
     * Read once into a local by decorateUrl; setNetClient(RequestDecorator) writes it together
     * with urlProcessor.
     */
    private static RequestDecorator requestDecorator;

    public static NetClient netClient;

    /**
     * One parser per instance, used by parseJsonObject.
     */
    protected JsonParser jsonParser = new JsonParser();

    /**
     * Lazily fetches the WebView cookie manager with double-checked locking: the outer null check
     * skips the lock once it is set, the inner one stops two threads both fetching it.
     */
    public static CookieManager getCookieManager() {
        if (cookieManager == null) {
            synchronized (BaseApiClient.class) {
                if (cookieManager == null) {
                    try {
                        // On API 19 (KitKat) the first fetch waits 1.5 s on the calling thread
                        // before asking for the instance.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            Thread.sleep(1500L);
                        }
                        // Any throwable is swallowed, leaving the field null; the method then
                        // returns null and the next call tries again.
                        cookieManager = CookieManager.getInstance();
                    } catch (Throwable e) {
                    }
                }
            }
        }
        return cookieManager;
    }

    public static List<Protocol> getProtocols() {
        // Falls back to HTTP/1.1 alone when the configured protocol mode is 1, the device runs API
        // 19, or the network flags force HTTP/1; any one of the three is enough.
        if (ServiceLocator.getService(NetClientConfigService.class).getConfig().getProtocolMode().intValue() == 1
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                || ServiceLocator.getService(NetworkFlagsProvider.class).forceHttp1()) {
            // OkHttp requires HTTP/1.1 in every protocol list, so the restricted list still has
            // it.
            return Util.immutableList(new Protocol[]{Protocol.HTTP_1_1});
        }
        // Otherwise HTTP/2 and SPDY are offered first, with HTTP/1.1 kept as the last choice.
        return Util.immutableList(new Protocol[]{Protocol.HTTP_2, Protocol.SPDY_3, Protocol.HTTP_1_1});
    }

    // Retries over plain http when the https request fails and the host allows the fallback.
    protected Interceptor retryInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Only an IOException from the rest of the chain triggers the fallback; a response
            // with any status code is returned as it is.
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                // The policy decides from the host and whether the failed request was https; when
                // it says no, the original exception is rethrown unchanged.
                if (HttpsFallbackPolicy.shouldFallbackToHttp(chain.request().url().host(), chain.request().isHttps())) {
                    Request.Builder newBuilder = chain.request().newBuilder();
                    HttpUrl httpUrl = chain.request().url().newBuilder().scheme("http").build();
                    Request newRequest = newBuilder.url(httpUrl).build();
                    // The tag must be a RequestContext; the same object is carried over to the new
                    // request, and this updates it so later statistics see the http URL, the retry
                    // flag and the exception that caused it.
                    RequestContext requestContext = (RequestContext) newRequest.tag();
                    requestContext.url = httpUrl.toString();
                    requestContext.isHttpRetry = true;
                    requestContext.retryException = e;
                    Logger.d("RequestContext", "http retry: " + newRequest.hashCode() + " " + newRequest.tag() + " " + newRequest.url().toString() + " " + requestContext.url);
                    // The http attempt goes only through the interceptors added after this one; if
                    // it also fails, that exception propagates and the first one is lost.
                    return chain.proceed(newRequest);
                }
                throw e;
            }
        }
    };

    /**
     * The false and true arguments give the default and the forced variant of the same
     * interceptor; signedClient uses the forced one.
     */
    protected Interceptor signInterceptor = new GzipBodyInterceptor(false);
    protected Interceptor signInterceptorForced = new GzipBodyInterceptor(true);
    /**
     * Used only by defaultClient.
     */
    private Interceptor headerInterceptor = new PreloadInterceptor();
    protected Interceptor userAgentInterceptor = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // Asked again on every request, so a change in the debug helper's value applies at
            // once; an empty result adds no header.
            String userAgent = AppDebugHelper.getUserAgent(appContext, (WebView) null);
            if (!StringUtils.isEmpty(userAgent)) {
                // addHeader appends rather than replaces, so a request that already has a
                // User-Agent ends up sending both values.
                builder.addHeader("User-Agent", userAgent);
            }
            // Assumes every request on this client is tagged with a RequestContext; it is marked
            // and given the URL before the call proceeds.
            RequestContext requestContext = (RequestContext) request.tag();
            requestContext.userAgentAdded = true;
            requestContext.url = request.url().toString();
            return chain.proceed(builder.build());
        }
    };

    /**
     * Added first to each client, so it wraps every other interceptor and sees the final result of
     * the whole chain.
     */
    protected Interceptor baseInterceptor = new RetryInterceptor();

    /**
     * Built once per instance from the token SDK and shared by all three clients.
     */
    private Interceptor tokenInterceptor = ServiceLocator.getService(TokenSdkFactory.class).createInterceptor();

    /**
     * OkHttp runs application interceptors in the order added: base, token, sign, then the https
     * fallback, then the header interceptor; a fallback attempt therefore repeats only the header
     * step before going back out to the network. The pool keeps up to 15 idle connections for 5
     * minutes, and every timeout is 20 s.
     */
    protected OkHttpClient defaultClient = new OkHttpClient.Builder()
            .eventListenerFactory(RequestTimingListener.FACTORY)
            .addInterceptor(baseInterceptor)
            .addInterceptor(tokenInterceptor)
            .addInterceptor(signInterceptor)
            .addInterceptor(retryInterceptor)
            .addInterceptor(headerInterceptor)
            .protocols(getProtocols())
            .connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20000L, TimeUnit.MILLISECONDS)
            .connectionPool(new ConnectionPool(15, 5L, TimeUnit.MINUTES))
            .build();

    /**
     * Same chain as defaultClient, but with the forced sign interceptor and without the header
     * interceptor.
     */
    protected OkHttpClient signedClient = new OkHttpClient.Builder()
            .eventListenerFactory(RequestTimingListener.FACTORY)
            .addInterceptor(baseInterceptor)
            .addInterceptor(tokenInterceptor)
            .addInterceptor(signInterceptorForced)
            .addInterceptor(retryInterceptor)
            .protocols(getProtocols())
            .connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20000L, TimeUnit.MILLISECONDS)
            .connectionPool(new ConnectionPool(15, 5L, TimeUnit.MINUTES))
            .build();
    /**
     * Has no sign or https-fallback step and sets no protocol list, so OkHttp's default protocols
     * apply; the user-agent interceptor is the last one before the network.
     */
    protected OkHttpClient userAgentClient = new OkHttpClient.Builder()
            .eventListenerFactory(RequestTimingListener.FACTORY)
            .addInterceptor(baseInterceptor)
            .addInterceptor(tokenInterceptor)
            .addInterceptor(userAgentInterceptor)
            .connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20000L, TimeUnit.MILLISECONDS)
            .connectionPool(new ConnectionPool(15, 5L, TimeUnit.MINUTES))
            .build();

    /**
     * These builders must be declared after the clients, since field initializers run in order and
     * a client field read earlier would still be null.
     */
    protected Retrofit.Builder defaultRetrofitBuilder = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(new JsonConverterFactory())
            .callFactory(new OkHttpCallFactory(defaultClient));

    protected Retrofit.Builder signedRetrofitBuilder = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(new OkHttpCallFactory(signedClient))
            .addConverterFactory(new JsonConverterFactory());

    protected Retrofit.Builder userAgentRetrofitBuilder = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .callFactory(new OkHttpCallFactory(userAgentClient))
            .addConverterFactory(new JsonConverterFactory());

    /** The Retrofit builder of the app's API server over the default client (defaultRetrofitBuilder). */
    protected Retrofit.Builder getRetrofitBuilder() {
        return defaultRetrofitBuilder;
    }

    /** Builds a Retrofit of the app's API server over the default client, outside of a client instance. */
    public static final class RetrofitProvider {
        private static final class Holder {
            /**
             * Created on the first RetrofitProvider.build call by the class-holder idiom, which
             * the JVM's class initialization makes lazy and thread-safe; the empty subclass exists
             * because BaseApiClient is abstract.
             */
            static final BaseApiClient CLIENT = new BaseApiClient() {
            };
        }

        private RetrofitProvider() {
        }

        /**
         * Each call builds a new Retrofit from the single shared builder, so every instance uses
         * the same default OkHttp client and connection pool.
         */
        public static Retrofit build() {
            return Holder.CLIENT.getRetrofitBuilder().build();
        }
    }

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so an Activity passed here is not
        // held for the life of the process.
        appContext = context.getApplicationContext();
    }

    public static void setAppTag(String tag) {
        // Encoded once here so callers can put it into a URL directly.
        appTag = UrlParamUtils.encode(tag);
    }

    public static void setYoutubeEnabled(boolean yt) {
        youtubeEnabled = yt;
    }

    public static void setNetClient(RequestDecorator decorator) {
        // One decorator serves both paths: decorateUrl reads requestDecorator and the interceptors
        // read urlProcessor.
        requestDecorator = urlProcessor = decorator;
    }

    public static void setNetClient(NetClient cl) {
        netClient = cl;
    }

    /**
     * A null builder is returned as it is. The decorator is read into a local once, so a
     * concurrent setNetClient cannot make the null check and the call see different values.
     */
    public static HttpUrl.Builder decorateUrl(HttpUrl.Builder url) {
        if (url == null) {
            return url;
        }
        RequestDecorator decorator = requestDecorator;
        if (decorator != null) {
            return decorator.decorate(url);
        }
        return url;
    }

    /**
     * Returns the URL with the common parameters as an encoded query appended, for string URLs
     * that do not go through addCommonQueryParams.
     */
    public static String addCommonParamsToUrl(String url) {
        StringBuilder sb = new StringBuilder(url);
        final StringBuilder commonParams = appendCommonParams(sb);
        return commonParams.toString();
    }

    public static StringBuilder appendCommonParams(StringBuilder urlBuilder) {
        int firstQuestionPos = urlBuilder.toString().indexOf('?');
        if (firstQuestionPos < 0) {
            urlBuilder.append("?");
        } else {
            urlBuilder.append("&");
        }
        // Every parameter from getCommonParams is appended, even one the URL already has, because
        // this path does no merging.
        urlBuilder.append(UrlParamUtils.format(getCommonParams(), "UTF-8"));
        return urlBuilder;
    }

    public static Map<String, String> getCommonParams() {
        return buildCommonParams(false);
    }

    /**
     * Builds a fresh map on each call. forPush skips the session and device-id setup, reports the
     * access type as "WIFI", and does not fall back to the OpenUDID manager.
     */
    public static Map<String, String> buildCommonParams(boolean forPush) {
        Context context = appContext;
        // Without init there is no context to read from, so callers get null instead of a map.
        if (context == null) {
            return null;
        }
        // On the normal path the session tracker is attached and the device ids are ensured before
        // they are read below.
        if (!forPush) {
            SessionTracker.Delegate sessionTracker = SessionTracker.getInstance();
            if (sessionTracker != null) {
                sessionTracker.attach(appContext);
            }
            final DeviceIdService deviceIdService = ServiceLocator.getService(DeviceIdService.class);
            deviceIdService.ensureInitialized();
        }
        // ConcurrentHashMap rejects null values, so each unguarded put below needs a non-null
        // value or the method throws NullPointerException.
        Map<String, String> commonParams = new ConcurrentHashMap<>();
        Map<String, String> idMap = new ConcurrentHashMap<>();
        final DeviceIdService deviceIdService = ServiceLocator.getService(DeviceIdService.class);
        try {
            // In offline or test mode ids come from the on-disk cache; otherwise the device-id
            // service fills them and getCandidateList may save them to that cache.
            if (AppFlags.isOfflineMode() || AppFlags.isTestMode()) {
                IdCache.loadIds(context, idMap);
                if (Logger.isDebug()) {
                    Logger.d("PushService", "idmap = " + StringUtils.mapToString(idMap));
                }
            } else {
                deviceIdService.fillDeviceIds(idMap, forPush);
                getCandidateList(idMap);
            }
        } catch (Exception e) {
            // On any exception the ids are filled from the service again, so ids come from the
            // service even when cache loading fails.
            deviceIdService.fillDeviceIds(idMap, forPush);
        }
        String abGlobalVersion = ClientABTestManager.getEnterClientAb();
        if (!StringUtils.isEmpty(abGlobalVersion)) {
            commonParams.put("enter_client_ab", abGlobalVersion);
        }
        String isColdStart = ClientABTestManager.getColdStartFlag();
        if (!StringUtils.isEmpty(isColdStart)) {
            commonParams.put("cold_start", isColdStart);
        }
        String installId = idMap.get("install_id");
        if (!StringUtils.isEmpty(installId)) {
            commonParams.put("iid", installId);
        }
        String deviceId = idMap.get("device_id");
        if (!StringUtils.isEmpty(deviceId)) {
            commonParams.put("device_id", deviceId);
        }
        final String cdid = CdidProvider.getCdid(context);
        if (!StringUtils.isEmpty(cdid)) {
            commonParams.put("cdid", cdid);
        }
        // When the ids hold no OpenUDID and this is not for push, it is fetched from the OpenUDID
        // manager; a throwable there leaves it empty and the parameter is left out.
        String openUDID = idMap.get("openudid");
        if (!forPush && StringUtils.isEmpty(openUDID)) {
            try {
                openUDID = OpenUdidManager.getInstance(BaseApplication.getInstance()).getOpenUdid(true);
            } catch (Throwable ignored) {
                openUDID = "";
            }
        }

        if (!StringUtils.isEmpty(openUDID)) {
            commonParams.put("openudid", openUDID);
        }
        String gaid = idMap.get("gaid");
        if (!TextUtils.isEmpty(gaid)) {
            commonParams.put("gaid", gaid);
        }
        // For push the access type is always reported as "WIFI" rather than detected.
        String ac = forPush ? "WIFI"
                : NetworkUtils.getNetworkAccessType(context);
        if (!StringUtils.isEmpty(ac)) {
            commonParams.put("ac", ac);
        }
        String sfprint = ServiceLocator.getService(FingerprintService.class).getFingerprint();
        if (!TextUtils.isEmpty(sfprint)) {
            commonParams.put("fp", sfprint);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        String density = String.valueOf(displayMetrics.densityDpi);
        commonParams.put("dpi", density);
        // Height first: a 2400 px by 1080 px display gives "2400*1080".
        String resolution = displayMetrics.heightPixels + "*" + displayMetrics.widthPixels;
        commonParams.put("resolution", resolution);
        commonParams.put("channel", "gp");
        commonParams.put("aid", String.valueOf(UrlGlobals.regionId));
        commonParams.put("app_version", UrlGlobals.versionName);
        commonParams.put("app_version_minor", UrlGlobals.versionMinor);
        commonParams.put("device_platform", "android");
        commonParams.put("device_type", Build.MODEL);
        commonParams.put("brand", Build.MANUFACTURER);
        commonParams.put("os", "android");
        // This value is overwritten further down, where version_code is set again from
        // versionCode; the later put wins.
        commonParams.put("version_code", UrlGlobals.versionName);
        commonParams.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        commonParams.put("hevc_supported", "1");

        try {
            String systemVersion = Build.VERSION.RELEASE;
            // Release strings over 10 characters keep their first 10; a 14-character one is cut to
            // its first 10.
            if (systemVersion != null && systemVersion.length() > 10) {
                systemVersion = systemVersion.substring(0, 10);
            }
            commonParams.put("os_version", systemVersion);
        } catch (Exception e) {
        }

        String uuid = AppLog.getUuid(context);
        if (!ContentTypeParser.isInvalidValue(uuid)) {
            commonParams.put("uuid", uuid);
        }
        // The offset is taken for the current instant, so it includes daylight saving; UTC+8 gives
        // 28,800,000 ms, sent as "28800".
        TimeZone aTimeZone = Calendar.getInstance().getTimeZone();
        if (aTimeZone != null) {
            long offset = aTimeZone.getOffset(System.currentTimeMillis());
            String seconds = String.valueOf(offset / 1000); // second
            commonParams.put("tz_offset", seconds);
            commonParams.put("tz_name", aTimeZone.getID());
        }
        String language = LocaleUtils.getSystemLanguage(context);
        if (!StringUtils.isEmpty(language)) {
            commonParams.put("sys_language", language);
        }
        String region = LocaleUtils.getSystemRegion(context);
        if (!StringUtils.isEmpty(region)) {
            // Lowercased with the default locale, unlike region below, which uses Locale.US.
            commonParams.put("sys_region", region.toLowerCase());
        }
        String simOperator = DeviceUtils.getSimOperator(context);
        if (!TextUtils.isEmpty(simOperator)) {
            commonParams.put("sim_oper", simOperator.toLowerCase());
        }

        Locale locale = AppCore.getInstance().getContentLocale();

        String objLocaleStr = LocaleUtils.getLanguageTag(locale);
        String uiLocaleStr = LocaleUtils.getLanguageTag(AppLocaleHolder.getUiLocale());
        if (!StringUtils.isEmpty(objLocaleStr)) {
            commonParams.put("language", objLocaleStr);
        }
        if (!StringUtils.isEmpty(uiLocaleStr)) {
            commonParams.put("ui_language", uiLocaleStr);
        }
        // Region comes from the content locale, not the system one, and is lowercased with
        // Locale.US: a locale with country "IN" gives "in".
        String objRegion = locale.getCountry();
        if (!StringUtils.isEmpty(objRegion)) {
            commonParams.put("region", objRegion.toLowerCase(Locale.US));
        }
        String simRegion = LocaleUtils.getSimRegion(context);
        // Always present, as an empty string when no SIM region is known, because
        // ConcurrentHashMap cannot hold null.
        commonParams.put("sim_region", simRegion == null ? "" : simRegion);

        String networkAccessType = ContentTypeParser.getRadioType(context);
        if (!StringUtils.isEmpty(networkAccessType)) {
            commonParams.put("radio", networkAccessType);
        }
        commonParams.put("youtube", (youtubeEnabled ? "1" : "0"));
        commonParams.put("original_channel", AppSettings.getInstance().getOriginalChannel());
        // Replaces the versionName value set earlier; version_code ends up equal to
        // manifest_version_code.
        commonParams.put("version_code", String.valueOf(UrlGlobals.versionCode));
        commonParams.put("device_brand", Build.BRAND);
        commonParams.put("update_version_code", String.valueOf(UrlGlobals.updateVersionCode));
        commonParams.put("manifest_version_code", String.valueOf(UrlGlobals.versionCode));
        String abVersion = ServiceLocator.getService(LegacyStateService.class).getAbConfig().getAbVersion();
        if (!TextUtils.isEmpty(abVersion)) {
            commonParams.put("ab_version", abVersion);
        }
        commonParams.put("app_version_minor", UrlGlobals.versionMinor);
        commonParams.put("release_build", AppCore.getInstance().getReleaseBuild());
        if (!TextUtils.isEmpty(UrlGlobals.legacyAppId)) {
            commonParams.put("legacy_app_id", UrlGlobals.legacyAppId);
        }
        // Network-client settings are sent only while the tech flag in UrlGlobals is set.
        if (UrlGlobals.isTechEnabled) {
            commonParams.put("tech_netclient_type", String.valueOf(ServiceLocator.getService(NetClientSettings.class).getNetClientType()));
            commonParams.put("tech_cronet_enabled", String.valueOf(ServiceLocator.getService(NetClientSettings.class).isCronetEnabled()));
        }
        // The three providers run last and in this order, so any of them can add keys or replace
        // values set above.
        ServiceLocator.getService(CommonParamsProvider.class).appendParams(commonParams);
        ServiceLocator.getService(ExtraParamsProvider.class).appendParams(commonParams);
        ServiceLocator.getService(AppBrandParamsProvider.class).appendParams(commonParams);
        return commonParams;
    }

    /**
     * IOException that carries a URL and the exception that caused it; the execute methods catch
     * it and rethrow the inner exception instead.
     */
    public static class CustomIOException extends IOException {
        private String mUrl;
        private Exception mOriginException;

        public CustomIOException(String org, Exception e) {
            mUrl = org;
            mOriginException = e;
        }

        public String getUrl() {
            return mUrl;
        }

        public Exception getOriginException() {
            return mOriginException;
        }
    }

    /**
     * Needs a non-empty path, a response and init; otherwise nothing is recorded. Success is taken
     * from the response status, and a failure gets an HttpResponseException with its code and
     * message.
     */
    public static void logApiResponse(String apiPath, Response response, long ts,
                                      boolean success, RequestContext requestContext) {
        if (!StringUtils.isEmpty(apiPath) && response != null && appContext != null) {
            boolean successful = response.isSuccessful();
            ApiEvent event = new ApiEvent("API", apiPath, successful, requestContext);
            event.startTime = ts;
            event.statusCode = response.code();
            event.error = (successful) ? null
                    : new HttpResponseException(response.code(), response.message());
            ServiceLocator.getService(ApiStatisticService.class).onApiEvent(appContext, event);

            JSONObject dnsJson = new JSONObject();
            // requestContext must be non-null once the guard passes, since its extra info is read
            // here; fillJson turns it into the JSON passed to both monitor calls.
            ContentTypeParser.fillJson(requestContext.extraInfo, null, dnsJson);

            // Every response is sampled, from ts to now; failed ones are also reported as errors
            // below with the same timing and JSON.
            CoreLogger.monitorApiSample(ts, System.currentTimeMillis(), apiPath, "", null, response.code(), dnsJson);

            if (!successful) {
                CoreLogger
                        .monitorApiError(ts, System.currentTimeMillis(), apiPath, "", null, response.code(),
                                dnsJson);
            }
            Logger.d("ApiClient", "handleResponseData, success-->" + successful + "url-->" + apiPath);
        }
    }

    /**
     * Same as executeCallWithFlag with forPush false, so the device ids are ensured before the
     * call.
     */
    protected <T> T executeCall(Call<T> apiCall, List<Headers> headersList) throws Exception {
        return executeCallWithFlag(apiCall, headersList, false);
    }

    /**
     * Runs the call synchronously on the caller's thread. It fails fast without a network, then
     * executes, records the response, copies the headers out if asked, and returns the body or
     * throws for a non-2xx status.
     */
    protected <T> T executeCallWithFlag(Call<T> apiCall, List<Headers> headersList, boolean forPush) throws Exception {
        try {
            // The network check comes first, so no request is made and no device ids are set up
            // when offline.
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                throw new CustomNetworkUnavailableException("Network Unavailable");
            }
            if (!forPush) {
                final DeviceIdService deviceIdService = ServiceLocator.getService(DeviceIdService.class);
                deviceIdService.ensureInitialized();
            }
            retrofit2.Response<T> response;
            response = apiCall.execute();

            ResponseTracker.getInstance().recordResponse(response);
            if (headersList != null) {
                // A copy of the response headers is added, so one list can collect headers from
                // several calls.
                headersList.add(response.headers().newBuilder().build());
            }
            // A failed status is thrown here only after the response is recorded and its headers
            // copied.
            return parseResponse(apiCall, response);
        } catch (CustomIOException e) {
            throw e.getOriginException();
        } catch (Exception e) {
            Logger.e("RequestContext", "", e);
            throw e;
        }
    }

    /**
     * Like executeCall, but also puts each response header into headersToSet, replacing a value
     * with the same name already there.
     */
    protected <T> T executeCallWithHeaders(Call<T> apiCall, List<Headers> headersList,
                                           Map<String, String> headersToSet) throws Exception {
        try {
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                throw new CustomNetworkUnavailableException("Network Unavailable");
            }
            final DeviceIdService deviceIdService = ServiceLocator.getService(DeviceIdService.class);
            deviceIdService.ensureInitialized();
            retrofit2.Response<T> response;
            response = apiCall.execute();

            ResponseTracker.getInstance().recordResponse(response);
            if (headersList != null) {
                headersList.add(response.headers().newBuilder().build());
            }
            if (headersToSet != null) {
                Headers headers = response.headers();
                if (headers != null) {
                    // OkHttp's Headers.get returns the last value for a name, so a header sent
                    // several times keeps only its last value in the map.
                    for (String name : headers.names()) {
                        headersToSet.put(name, headers.get(name));
                    }
                }
            }
            return parseResponse(apiCall, response);
        } catch (CustomIOException e) {
            throw e.getOriginException();
        } catch (Exception e) {
            Logger.e("RequestContext", "", e);
            throw e;
        }
    }

    /**
     * Hands the session id to the response tracker and returns it unchanged, so the call can wrap
     * an expression.
     */
    protected String recordSessionId(String session) {
        ResponseTracker.getInstance().recordSession(session);
        return session;
    }

    /**
     * Like executeCallWithHeaders, but also records the status code.
     */
    protected <T> T executeCallWithHeadersAndCodes(Call<T> apiCall, List<Headers> headersList,
                                                   Map<String, String> headersToSet,
                                                   List<Integer> codesList)
            throws Exception {
        try {
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                throw new CustomNetworkUnavailableException("Network Unavailable");
            }
            final DeviceIdService deviceIdService = ServiceLocator.getService(DeviceIdService.class);
            deviceIdService.ensureInitialized();
            retrofit2.Response<T> response;
            response = apiCall.execute();

            ResponseTracker.getInstance().recordResponse(response);
            if (headersList != null) {
                headersList.add(response.headers().newBuilder().build());
            }
            if (headersToSet != null) {
                Headers headers = response.headers();
                if (headers != null) {
                    for (String name : headers.names()) {
                        headersToSet.put(name, headers.get(name));
                    }
                }
            }
            // The code is added before parseResponse runs, so failed statuses such as 404 are
            // recorded too, just before the exception.
            if (codesList != null) {
                codesList.add(response.code());
            }
            return parseResponse(apiCall, response);
        } catch (CustomIOException e) {
            throw e.getOriginException();
        } catch (Exception e) {
            Logger.e("RequestContext", "", e);
            throw e;
        }
    }

    // Returns the body of a successful response, otherwise throws with url, code, headers and message.
    private <T> T parseResponse(Call<T> apiCall, retrofit2.Response<T> response)
            throws JSONException, HttpResponseException {
        // Any 2xx status returns the body, which can be null, for example for an empty response.
        if (response.isSuccessful()) {
            return response.body();
        }
        // The failure message holds the request URL, the status code, the headers as JSON indented
        // two spaces, and the status message, each on its own line.
        JSONObject headersJson = new JSONObject();
        Headers headers = response.headers();
        if (headers != null) {
            for (String name : headers.names()) {
                headersJson.put(name, headers.get(name));
            }
        }
        throw new HttpResponseException(response.code(),
                apiCall.request().url() + "\n" + response.code() + "\n" + headersJson.toString(2) + "\n"
                        + response.message());
    }

    /** The body that the TTNet client answered with; that client throws by itself for a failed status. */
    protected String parseResponse(String ttnetBody) {
        return ttnetBody;
    }

    /**
     * Gson's parse throws on malformed text, and getAsJsonObject throws when the text parses to
     * something other than an object, such as an array.
     */
    public JsonObject parseJsonObject(String s) {
        JsonObject jsonObject = jsonParser.parse(s).getAsJsonObject();
        return jsonObject;
    }

    /**
     * Serializes with the shared Gson; a value that does not serialize to a JSON object, such as a
     * string or a list, makes getAsJsonObject throw.
     */
    public JsonObject toJsonObject(Object value) {
        return GsonProvider.getGson().toJsonTree(value).getAsJsonObject();
    }

    /**
     * Returns the URL's query as an ordered map, empty for a null or empty URL.
     */
    private static Map<String, String> parseQueryMap(String urlString) {
        Map<String, String> queryMap = new LinkedHashMap<>();
        if (TextUtils.isEmpty(urlString)) {
            return queryMap;
        }

        try {
            // If parsing fails, the exception is reported and the method returns whatever the map
            // holds, rather than failing the request.
            UrlParamUtils.parseQuery(urlString, queryMap);
        } catch (IOException e) {
            StatisticReporter.reportException(e);
        }

        return queryMap;
    }

    /**
     * The non-push form, so buildCommonParams runs its full setup.
     */
    public static void addQueryParams(HttpUrl.Builder urlBuilder, String ourl) {
        addCommonQueryParams(urlBuilder, ourl, false);
    }

    public static void addCommonQueryParams(HttpUrl.Builder urlBuilder, String ourl,
                                            boolean forPush) {
        // A null builder or empty original URL leaves the request untouched.
        if (urlBuilder == null || TextUtils.isEmpty(ourl)) {
            return;
        }

        // When init has not run, commonParams is null and nothing is added.
        Map<String, String> commonParams = buildCommonParams(forPush);
        Map<String, String> originUrlQueryParams = parseQueryMap(ourl);
        if (commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                if (!StringUtils.isEmpty(key)) {
                    // The original URL wins: a key it already has keeps its value unless that
                    // value is empty and the common one is not. For "?aid=&ac=x", aid is replaced
                    // with the common value, ac stays "x", and keys it lacks are added.
                    if (originUrlQueryParams != null && originUrlQueryParams.containsKey(key)) {
                        String originalValue = originUrlQueryParams.get(key);
                        if (TextUtils.isEmpty(originalValue) && !TextUtils.isEmpty(value)) {
                            urlBuilder.removeAllQueryParameters(key);
                            urlBuilder.addQueryParameter(key, value);
                        }
                    } else {
                        urlBuilder.addQueryParameter(key, value);
                    }
                }
            }
        }
    }

    /**
     * Scans the "; "-separated pairs for the first one starting with "sessionid=" and returns what
     * follows; "a=1; sessionid=abc" gives "abc". A bare "sessionid=" is skipped and the scan goes
     * on, and null means none was found.
     */
    public static String getSessionId(String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            String[] list = cookie.split("; ");
            for (String s : list) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.startsWith("sessionid=")) {
                        if (s.length() > 10) {
                            return s.substring(10);
                        }
                    }
                }
            }
        }
        return null;
    }

    // Saves the ids once in the background if none are cached yet.
    private static void getCandidateList(final Map<String, String> cMap) {
        // The checks short-circuit in order: the flag flips only when the context and a non-empty
        // map exist, and once flipped it stays set even when the cached id is found and nothing is
        // saved.
        if (appContext != null &&
                cMap != null && cMap.size() > 0 &&
                paramsReported.compareAndSet(false, true) &&
                TextUtils.isEmpty(IdCache.getId(appContext, 1))) {
            // Copied because the caller keeps using and changing its map after this returns.
            final Map<String, String> copy = new HashMap<>(cMap);
            ThreadPoolExecutors.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the background thread, as the cache may have been filled
                    // between posting and running.
                    if (TextUtils.isEmpty(IdCache.getId(appContext, 1))) {
                        IdCache.saveIds(appContext, copy);
                    }
                }
            });
        }
    }

    public interface RequestDecorator {
        HttpUrl.Builder decorate(HttpUrl.Builder builder);

        /** The same as decorate: GzipBodyInterceptor calls the URL processor by this name. */
        default HttpUrl.Builder process(HttpUrl.Builder builder) {
            return decorate(builder);
        }
    }

    /**
     * Query parameters taken off every URL before it is sent: the retry count, which only the
     * RetryInterceptor reads, is not for the server.
     */
    public static final List<String> filteredQueryParams =
            java.util.Collections.unmodifiableList(java.util.Arrays.asList(retryKeys));

    /** The URL decorator that setNetClient(RequestDecorator) installs; GzipBodyInterceptor applies it. */
    public static volatile RequestDecorator urlProcessor;

    /** The User-Agent that the OkHttp requests carry (set with setUserAgent); none when empty. */
    public static volatile String userAgent;

    /**
     * Written to the volatile field so requests on any thread see the new value.
     */
    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    /** Adds the common parameters to a request's URL builder; forPush sends the push variant. */
    public static void appendCommonParams(HttpUrl.Builder urlBuilder, String ourl, boolean forPush) {
        addCommonQueryParams(urlBuilder, ourl, forPush);
    }

    /** Takes the filtered parameters off the URL once more, after the common ones are added. */
    public static HttpUrl.Builder filterUrl(HttpUrl.Builder builder) {
        // Returns the same builder, so this can be chained after appendCommonParams; each name in
        // filteredQueryParams is removed with all its values.
        for (String name : filteredQueryParams) {
            builder.removeAllQueryParameters(name);
        }
        return builder;
    }

    /** Reports a request that got a response: its URL, the response, and how long it took (ms). */
    public static void reportApiSuccess(String url, Response response, long duration,
                                        JSONObject extraInfo, RequestContext requestContext) {
        // The start time is derived as now minus the duration: 250 ms at now T gives a start of T
        // - 250.
        logApiResponse(url, response, System.currentTimeMillis() - duration, true, requestContext);
    }
}
