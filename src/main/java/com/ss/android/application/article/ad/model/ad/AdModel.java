package com.ss.android.application.article.ad.model.ad;

/**
 * An ad placed in a detail page (above or below the article, or among its related items). It
 * knows the group id of the article it is shown with, which its events carry.
 */
public class AdModel extends AdBase {
    /** The group id of the detail article the ad is shown with; 0 until bound. */
    public transient long mDetailGroupId;

    /** The ad that a landing page holds, and the key it was opened with ("" when none). */
    public transient AdBase ad;
    public transient String adKey = "";

    @Override
    protected String getEventTag() {
        return "detail_ad";
    }
}
