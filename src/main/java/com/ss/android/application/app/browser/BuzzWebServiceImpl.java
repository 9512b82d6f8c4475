/*
 * getWebHelper hands out the one helper held by this service; callers may ask canApply first, and
 * apply checks again itself.
 */
package com.ss.android.application.app.browser;

import android.app.Activity;
import android.webkit.WebView;

import com.bytedance.i18n.business.topbuzzBase.service.BuzzWebService;

/** The registered BuzzWebService: its helper clears the history of a live browser page's web view. */
public class BuzzWebServiceImpl implements BuzzWebService {
    private final WebHelper webHelper = new WebHelper() {
        @Override
        public boolean canApply(Activity activity) {
            return activity instanceof BrowserActivity && !activity.isFinishing()
                    && ((BrowserActivity) activity).getWebView() != null;
        }

        @Override
        public void apply(Activity activity) {
            // Rechecked here so a caller that skips canApply gets no cast error or null web view;
            // any other activity is left untouched.
            if (canApply(activity)) {
                WebView webView = ((BrowserActivity) activity).getWebView();
                webView.clearHistory();
            }
        }
    };

    @Override
    public WebHelper getWebHelper() {
        return webHelper;
    }
}
