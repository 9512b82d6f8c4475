/*
 * Performs generic HTTP requests to caller-supplied URLs: GET, HEAD, string, byte, form and
 * multipart POST, and file uploads, mostly returning the body as a string. Each public entry point
 * first reports the URL to every listener in the shared static list, directly or through the
 * overload it delegates to. It then sends the request through the shared TTNet client or through
 * one of the Retrofit interfaces. isTTNetEnabled() chooses the path, except that the retry-aware
 * get and post chains ask shouldUseTTNet(retryCount). postFileWithName and postFileWithFields have
 * no TTNet branch at all.
 */
package com.ss.android.framework.retrofit;

import androidx.collection.ArrayMap;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.i18n.business.framework.legacy.service.constants.ApiConstants;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.HttpRequestClient;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientSettingsService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.RequestListener;
import com.bytedance.i18n.locator.ServiceManager;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttnet_wrapper.TTNetWrapper;
import com.bytedance.ttnet_wrapper.apiclient.frame.TTNetApiClient;
import com.ss.android.framework.retrofit.stream.WebViewUserAgentInterceptor;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.network.utils.ContentTypeParser;
import com.ss.android.utils.kit.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HttpApiClient extends BaseApiClient implements HttpRequestClient{

    /**
     * Because the list is static, every HttpApiClient instance notifies the same listeners, and
     * notifyListeners walks it on the calling thread before each request.
     */
    private static List<RequestListener> sListeners = new LinkedList<>();
    /**
     * Three Retrofit services are used: httpService for plain requests, httpServiceWithUA from the
     * user-agent builder for user-agent GETs, and the third-party service from the user-agent builder.
     */
    private IHttpInterface httpService = defaultRetrofitBuilder.build().create(IHttpInterface.class);
    private IHttpInterface httpServiceWithUA = userAgentRetrofitBuilder.build().create(IHttpInterface.class);
    private IHttpThirdPartInterface thirdPartInterfaceForTTNet = userAgentRetrofitBuilder.build().create(IHttpThirdPartInterface.class);
    /**
     * The single TTNet client used by every TTNet branch in this class.
     */
    private final TTNetApiClient ttnetClient = TTNetWrapper.INSTANCE.getApiClient();

    private void notifyListeners(String url) {
        for (RequestListener listener : sListeners) {
            listener.onRequest(url);
        }
    }

    @Override
    public String postAppLog(String json, int retryCount) throws Exception {
        // The upload URL is resolved through ContentTypeParser.resolveUrl each call.
        String url = ContentTypeParser.resolveUrl(ApiConstants.APP_LOG_URL);
        HashMap<String, String> header = new HashMap<>();
        try {
            // The retry_count header is added only for retryCount >= 1, so 2 sends retry_count: 2
            // while 0 or -1 sends none.
            if (retryCount >= 1) {
                header.put("retry_count", String.valueOf(retryCount));
            }
        } catch (Exception e) {
        }
        notifyListeners(url);
        // The path is chosen by isTTNetEnabled(), not shouldUseTTNet, so retryCount affects only
        // the header; TTNet output goes through parseResponse and Retrofit output through
        // executeCall.
        if (isTTNetEnabled()) {
            return parseResponse(ttnetClient.post(url, json, header, null));
        }
        Call<String> call = httpService.postAppLog(url, json, header);
        return executeCall(call, null);
    }

    @Override
    public String post(String url, String postData) throws Exception {
        return post(url, postData, (Map<String, String>) null, (Map<String, String>)null);
    }

    @Override
    public String post(String url, String postData, Map<String, String> headers) throws Exception {
        return post(url, postData, headers, null);
    }

    @Override
    public String post(String url, String postData, Map<String, String> headers,
                       Map<String, String> extraheader) throws Exception {
        // Every post overload ends here and passes retryCount -1 to postWithRetry, where
        // shouldUseTTNet receives it.
        return postWithRetry(url, postData, headers, extraheader, -1);
    }

    @Override
    public String postWithRetry(String url, String postData, Map<String, String> headers,
                       Map<String, String> extraHeader, int retryCount) throws Exception {
        notifyListeners(url);
        // A null headers map becomes empty so that both the Retrofit call and toHeaderList get a
        // map.
        if (headers == null) {
            headers = new HashMap<>();
        }
        if(!shouldUseTTNet(retryCount)) {
            Call<String> call = httpService.normalPost(url, postData, headers);
            // headers become ordinary request headers, while extraHeader is handed separately to
            // executeCallWithHeaders.
            return executeCallWithHeaders(call, null, extraHeader);
        }
        List<Header> extraHeaders = ContentTypeParser.toHeaderList(headers);
        // The settings service is looked up on every call; isPostV2Enabled selects postV2 over
        // post, and both receive null as their third argument and extraHeader last.
        if (ServiceManager.findService(NetClientSettingsService.class).getSettings().isPostV2Enabled()) {
            return parseResponse(ttnetClient.postV2(url, postData, null, extraHeaders, extraHeader));
        }
        return parseResponse(ttnetClient.post(url, postData, null, extraHeaders, extraHeader));
    }

    @Override
    public String postBytes(String url, byte[] data, Map<String, String> headers) throws Exception {
        notifyListeners(url);
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (isTTNetEnabled()) {
            return parseResponse(ttnetClient.post(url, data, null, ContentTypeParser.toHeaderList(headers)));
        } else {
            // Only the Retrofit body reads Content-Type from headers, and when it is absent the
            // body is created with a null media type; TTNet instead sends all headers as a list.
            String contentType = headers.get("Content-Type");
            RequestBody body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), data);
            Call<String> call = httpService.normalPost(url, body, headers);
            return executeCall(call, null);
        }
    }

    @Override
    public String get(String url) throws Exception {
        return get(url, false);
    }

    @Override
    public String get(String url, boolean useUserAgent) throws Exception {
        return getWithFlag(url, null, useUserAgent);
    }

    @Override
    public String get(String url, Map<String, String> headers) throws Exception {
        return getWithFlag(url, headers, false);
    }

    /**
     * All three get overloads end here and reach getWithRetry with retryCount -1.
     */
    private String getWithFlag(String url, Map<String, String> headers, boolean useUserAgent) throws Exception {
        return getWithRetry(url, headers, useUserAgent, -1);
    }

    public String getWithRetry(String url, Map<String, String> headers, boolean useUserAgent, int retryCount) throws Exception {
        notifyListeners(url);
        if (headers == null) {
            headers = new HashMap<>();
        }
        // A user-agent request always takes the Retrofit path through the user-agent service, even
        // when TTNet would otherwise be chosen.
        if (useUserAgent || !shouldUseTTNet(retryCount)) {
            Call<String> call;
            if (!useUserAgent) {
                call = httpService.normalGet(url, headers);
            } else {
                call = httpServiceWithUA.normalGet(url, headers);
            }
            return executeCall(call, null);
        }
        // The TTNet get receives the headers as a list, with a null query map and a null
        // extra-header list.
        List<Header> headerList = ContentTypeParser.toHeaderList(headers);
        return parseResponse(ttnetClient.get(url, (Map) null, headerList, (List) null));
    }

    @Override
    public String getWithHeaders(String url, Map<String, String> headers, Map<String, String> headerList) throws Exception {
        notifyListeners(url);
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (isTTNetEnabled()) {
            List<Header> headerList2 = ContentTypeParser.toHeaderList(headers);
            return parseResponse(ttnetClient.get(url, null, headerList2, headerList));
        }
        Call<String> call = httpService.normalGet(url, headers);
        return executeCallWithHeaders(call, null, headerList);
    }

    @Override
    public com.bytedance.retrofit2.Call<String> getCall(String url, Map<String, String> headers) throws Exception {
        notifyListeners(url);
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (isTTNetEnabled()) {
            List<Header> headerList = ContentTypeParser.toHeaderList(headers);
            return ttnetClient.newGetCall(url, null, headerList);
        } else {
            return null;
        }

    }

    @Override
    public String postForm(String url, Map<String, String> params) throws Exception {
        return postForm(url, params, null);
    }

    @Override
    public String postForm(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        notifyListeners(url);
        if(headers == null) {
            headers = new HashMap<>();
        }
        if (isTTNetEnabled()) {
            return parseResponse(ttnetClient.postForm(url, params, ContentTypeParser.toHeaderList(headers)));
        }
        Call<String> call = httpService.normalPostForm(url, params, headers);
        return executeCall(call, null);
    }

    @Override
    public String postFiles(String url, Map<String, byte[]> files) throws Exception {
        notifyListeners(url);
        if (isTTNetEnabled()) {
            return parseResponse(ttnetClient.postMultipart(url, files));
        }
        // Each key serves as both the form field name and the file name of its part; a null or
        // empty map leaves the builder with no parts, and OkHttp's build() throws
        // IllegalStateException.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(
                MultipartBody.FORM);
        if (files != null) {
            for (Map.Entry<String, byte[]> entry : files.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getKey(),
                        RequestBody.create(MediaType.parse(""), entry.getValue()));
            }
        }
        Call<String> httpCall = httpService.normalPostFile(url, builder.build());
        return executeCall(httpCall, null);
    }

    @Override
    public String postFile(String url, File file, String postData, Map<String, String> extraparams) throws Exception {
        notifyListeners(url);
        if (isTTNetEnabled()) {
            // On TTNet, postData is encoded with NetworkUtils.encodePostData just as the Retrofit
            // part is, and extraparams go as the upload's extra fields.
            return ttnetClient.uploadFile(url, extraparams, file, NetworkUtils.encodePostData(postData));
        }
        // Parts are added in order: an image/jpeg part named image if the file exists, then
        // fantasy_log with the encoded postData, then each extraparams entry as a plain field; if
        // none applies, build() throws.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(
                MultipartBody.FORM);
        //文件
        if(file != null && file.exists()) {
            //把文件转换成RequestBody
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            builder.addFormDataPart("image",file.getName(),fileBody);
        }
        if (postData != null) {
            RequestBody stringBody = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.encodePostData(postData));
            builder.addFormDataPart("fantasy_log",
                    "fantasy_log", stringBody);
        }
        if(extraparams != null) {
            for (Map.Entry<String, String> entry : extraparams.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        Call<String> httpCall = httpService.normalPostFile(url, builder.build());
        return executeCall(httpCall, null);
    }

    @Override
    public String postFileWithName(String url, String name, String mimeType, File file) throws Exception {
        notifyListeners(url);

        // The check runs after listeners were notified, so they still see the URL; a null file
        // yields the message "file null not found or not readable".
        if(file == null || !file.exists() || !file.isFile()) {
            throw new FileNotFoundException("file " + file + " not found or not readable");
        }

        RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(
                MultipartBody.FORM).addFormDataPart(name, file.getName(), fileBody);
        Call<String> httpCall = httpService.normalPostFile(url, builder.build());
        return executeCall(httpCall, null);
    }

    @Override
    public String postFileWithFields(String url, String name, String mimeType, File file, HashMap<String, String> fields) throws Exception {
        notifyListeners(url);

        // Validates the file like postFileWithName; afterwards each fields entry is added as a
        // plain part after the file part, and a null fields map throws NullPointerException in the
        // loop.
        if(file == null || !file.exists() || !file.isFile()) {
            throw new FileNotFoundException("file " + file + " not found or not readable");
        }

        //把文件转换成RequestBody
        RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(
                MultipartBody.FORM).addFormDataPart(name, file.getName(), fileBody);

        for (Map.Entry<String, String> entry : fields.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        Call<String> httpCall = httpService.normalPostFile(url, builder.build());
        return executeCall(httpCall, null);
    }


    @Override
    public String postWithParams(String url, String postData, Map<String, String> params) throws Exception {
        notifyListeners(url);
        if (params == null) {
            params = new ArrayMap<>();
        }
        // On TTNet the params are sent as headers and the string is returned without
        // parseResponse; Retrofit sends them through the third-party interface built from the
        // user-agent builder.
        if (isTTNetEnabled()) {
            return ttnetClient.post(url, postData, ContentTypeParser.toHeaderList(params));
        }
        Call<String> httpCall = thirdPartInterfaceForTTNet.normalPost(url, postData, params);
        return executeCall(httpCall, null);
    }

    @Override
    public String getWithoutParams(String url) throws Exception {
        return executeGet(url, null);
    }

    @Override
    public String executeGet(String url, Map<String, String> header) throws Exception {
        notifyListeners(url);
        Logger.debug(WebViewUserAgentInterceptor.TAG, "executeGetWithoutParam: " + url);
        // A null header map becomes an empty ArrayMap; the TTNet result is returned as is, without
        // parseResponse.
        if (header == null) {
            header = new ArrayMap<>();
        }
        if (isTTNetEnabled()) {
            List<Header> extraParams = ContentTypeParser.toHeaderList(header);
            return ttnetClient.get(url, extraParams);
        } else {
            Call<String> httpCall = thirdPartInterfaceForTTNet.normalGet(url, header);
            return executeCall(httpCall, null);
        }
    }

    @Override
    public String executeGetWithCodes(String url, List<Integer> remainCodes) throws Exception {
        notifyListeners(url);
        Logger.debug(WebViewUserAgentInterceptor.TAG, "executeGetWithoutParam: " + url);
        if (isTTNetEnabled()) {
            SsResponse response = ttnetClient.getResponse(url, new ArrayList<Header>());
            // On success the status code is appended to remainCodes when one is given, so a 200
            // reply adds 200 and returns the body.
            if (response.isSuccessful()) {
                if (remainCodes != null) {
                    remainCodes.add(response.code());
                }
                return (String) response.body();
            } else {
                JSONObject headObj = new JSONObject();
                List<Header> headers = response.headers();

                // Duplicate header names collapse to their last value because JSONObject.put
                // replaces existing keys.
                if (headers != null && headers.size() > 0) {
                    for (Header header2 : headers) {
                        try {
                            headObj.put(header2.getName(), header2.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The message holds the URL, the code, the headers as JSON indented by 2 and the
                // body, each on its own line, for example a 404 reply gives url, then 404, then
                // the headers, then the body.
                throw new HttpResponseException(response.code(),
                        url + "\n" + response.code() +"\n" +headObj.toString(2) +"\n" + (String) response.body());
            }
        } else {
            Call<String> httpCall = thirdPartInterfaceForTTNet.normalGet(url, new HashMap<String, String>());
            // remainCodes is handed to executeCallWithHeadersAndCodes with no transported or extra
            // headers.
            return executeCallWithHeadersAndCodes(httpCall, null, null, remainCodes);
        }
    }

    @Override
    public void executeHeadWithoutParam(String url) throws Exception {
        notifyListeners(url);
        Logger.debug(WebViewUserAgentInterceptor.TAG, "executeHeadWithoutParam: " + url);
        if (isTTNetEnabled()) {
            // The result of the HEAD request is discarded on both paths.
            ttnetClient.head(url);
        } else {
            Call<Void> httpCall = thirdPartInterfaceForTTNet.normalHead(url);
            executeCall(httpCall, null);
        }
    }
}
