/*
 * Runs the rest of the OkHttp chain, retrying on CustomIOException when the request URL has a
 * retry_count query parameter, and reports the outcome with the elapsed time. Success goes to
 * BaseApiClient.reportApiSuccess, while a failure that outlasts the retries goes to reportFailure
 * and is rethrown. Both paths read the request's tag as a RequestContext and report its url field.
 * Only CustomIOException is retried or reported; other IOExceptions propagate untouched.
 */
package com.ss.android.framework.retrofit.interceptor;

import android.text.TextUtils;

import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.framework.retrofit.BaseApiClient;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.business.framework.legacy.service.network.context.RequestContext;
import com.bytedance.i18n.business.framework.legacy.service.statistic.ApiStatisticService;
import com.ss.android.framework.statistic.ApiEvent;
import com.ss.android.network.utils.ContentTypeParser;
import com.ss.android.utils.kit.Logger;

public class RetryInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain paramChain) throws IOException {
        // One start time for all attempts, so the reported duration includes failed tries before a
        // success.
        long startTime = System.currentTimeMillis();
        Request localRequest = paramChain.request();
        try {
            // The value is the total number of attempts, not the number of extra retries.
            String retryCountParam = localRequest.url().queryParameter("retry_count");
            Response tempHttpApiResponse = null;
            int maxRetryCount = 0;
            if (!TextUtils.isEmpty(retryCountParam)) {
                try {
                    // "3" gives three attempts; "abc" fails to parse and gives one; "0" or "-2" is
                    // raised to one below.
                    maxRetryCount = Integer.valueOf(retryCountParam);
                } catch (Exception localException) {
                    maxRetryCount = 1;
                }
                if (maxRetryCount < 1) {
                    maxRetryCount = 1;
                }
                // The last failed attempt rethrows its exception
                while (maxRetryCount > 0) {
                    try {
                        // Decremented before each attempt, so with "3" the failures of attempts
                        // one and two are swallowed, and when the third fails the counter is 0.
                        maxRetryCount--;
                        tempHttpApiResponse = paramChain.proceed(localRequest);
                        break;
                    } catch (BaseApiClient.CustomIOException localCustomIOException2) {
                        if (maxRetryCount <= 0) {
                            throw localCustomIOException2;
                        }
                    }
                }
            } else {
                // Without retry_count there is exactly one attempt.
                tempHttpApiResponse = paramChain.proceed(localRequest);
            }
            long duration = System.currentTimeMillis() - startTime;
            RequestContext requestContext = (RequestContext) localRequest.tag();
            Logger.debug("RequestContext", "http success: " + localRequest.hashCode() + " " + localRequest.tag() + " " + localRequest.url().toString() + " " + requestContext.url);
            BaseApiClient.reportApiSuccess(requestContext.url, tempHttpApiResponse, duration, requestContext.extraInfo, (RequestContext) localRequest.tag());
            return tempHttpApiResponse;
        } catch (BaseApiClient.CustomIOException localCustomIOException1) {
            RequestContext tempBaseLegacyRequestContext = (RequestContext) localRequest.tag();
            Logger.debug("RequestContext", "http failure: " + localRequest.hashCode() + " " + localRequest.tag() + " " + localRequest.url().toString() + " " + tempBaseLegacyRequestContext.url);
            long dt = System.currentTimeMillis() - startTime;
            // Reports the exception wrapped inside the CustomIOException rather than the wrapper,
            // then rethrows the wrapper.
            reportFailure(tempBaseLegacyRequestContext.url, localCustomIOException1.getOriginException(), dt, (RequestContext) localRequest.tag());
            throw localCustomIOException1;
        }
    }

    /**
     * Does nothing when the URL is empty or the exception is null. Otherwise it builds a failed
     * ApiEvent, sends it to ApiStatisticService, and logs it to CoreLogger as both a sample and an
     * error, with the start time recomputed as now minus duration.
     */
    public void reportFailure(String reqUrl, Exception exception, long duration, RequestContext context) {
        if (!(StringUtils.isEmpty(reqUrl) || exception == null)) {
            ApiEvent event = new ApiEvent("API", reqUrl, false, context);
            event.extra = null;
            event.duration = duration;
            event.exception = exception;
            JSONObject localJSONObject = new JSONObject();
            // The JSON gets request details from the context's extraInfo only; no response is
            // available on this path.
            ContentTypeParser.fillRequestInfo(context.extraInfo, null, localJSONObject);
            ServiceLocator.getService(ApiStatisticService.class).onApiEvent(ArticleApplication.getInst(), event);
            com.bytedance.framwork.core.monitor.CoreLogger.monitorApiSample(System.currentTimeMillis() - duration, System.currentTimeMillis(), reqUrl, "", null, ContentTypeParser.getStatusCode(exception, null), localJSONObject);
            com.bytedance.framwork.core.monitor.CoreLogger.monitorApiError(System.currentTimeMillis() - duration, System.currentTimeMillis(), reqUrl, "", null, ContentTypeParser.getStatusCode(exception, null), localJSONObject);
        }
    }
}
