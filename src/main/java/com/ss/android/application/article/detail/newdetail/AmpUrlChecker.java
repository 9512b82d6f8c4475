/*
 * Returns true only for a URL that passes AppUrlUtils.isValidUrl and whose host is
 * amp.news.example or ends in .ampproject.org. Any exception is printed, reported and gives false.
 */
package com.ss.android.application.article.detail.newdetail;

import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.utils.app.AppUrlUtils;

import java.net.URL;

public class AmpUrlChecker {
    public static boolean isAmpUrl(String url) {
        boolean OK = false;

        if (AppUrlUtils.isValidUrl(url)) {
            try {
                URL urlObj = new URL(url);
                String host = urlObj.getHost();
                // For example, host cdn.ampproject.org matches, while a bare ampproject.org does
                // not, because the suffix includes the leading dot.
                if (host.equals("amp.news.example") || host.endsWith(".ampproject.org")) {
                    OK = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                StatisticReporter.logException(e);
                OK = false;
            }
        }
        return OK;
    }
}
