/*
 * Shows one detail-page ad as a vertical title, description and optional one-pixel divider, and
 * stays hidden until bindAd gets an ad. bindAd resets the shown flag and sets a click listener
 * that reports "click" and opens the ad's open URL, else its web URL. onShow reports "show" at
 * most once per binding while visible. onDestroy releases the ad and drops the listener. Both
 * reports go to DeviceIdService with the ad's detail group id under "group_id".
 */
package com.ss.android.application.article.ad.view.compound;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.EventSender;
import com.ss.android.application.app.schema.SchemaHandler;
import com.ss.android.application.article.ad.model.ad.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A detail page's ad: its title and description, opened on a click, with a divider under it. It
 * reports its show once per binding (while shown), and its clicks.
 */
public class CommonAdView extends LinearLayout {
    private final TextView titleView;
    private final TextView descriptionView;
    private final View bottomDivider;
    private AdModel adModel;
    /**
     * Whether "show" was already reported for the current binding; bindAd clears it and onShow
     * sets it.
     */
    private boolean shown;

    public CommonAdView(Context context) {
        this(context, null);
    }

    public CommonAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(0xFFE8E8E8);
        bottomDivider.setVisibility(GONE);
        addView(titleView);
        addView(descriptionView);
        addView(bottomDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Stays hidden until bindAd gets a non-null ad.
        setVisibility(GONE);
    }

    /** Shows ad (the view stays hidden without one); the sender is the page it is shown in. */
    public void bindAd(AdModel ad, EventSender sender) {
        adModel = ad;
        if (ad == null) {
            setVisibility(GONE);
            return;
        }
        // A new binding may report its show again, even for the same ad.
        shown = false;
        titleView.setText(ad.adTitle());
        descriptionView.setText(ad.adDescription());
        // Puts the height back to wrap content, so a fixed height set on the view earlier does not
        // carry over to this ad.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
        }
        setVisibility(VISIBLE);
        setOnClickListener(v -> {
            report("click");
            // An empty open URL falls back to mWebUrl; when both are empty the click is still
            // reported but nothing opens.
            String url = !TextUtils.isEmpty(ad.getOpenUrl()) ? ad.getOpenUrl() : ad.mWebUrl;
            if (!TextUtils.isEmpty(url)) {
                SchemaHandler.getInstance().open(getContext(), url, null);
            }
        });
    }

    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The ad came into view: its show is reported once a binding. */
    public void onShow() {
        // Nothing is reported without an ad or while the view is hidden, so a null binding never
        // reports a show.
        if (adModel != null && getVisibility() == VISIBLE && !shown) {
            shown = true;
            report("show");
        }
    }

    public void onHide() {
    }

    public void onDestroy() {
        if (adModel != null) {
            adModel.release();
        }
        // After this, onShow reports nothing and clicks do nothing until bindAd runs again.
        adModel = null;
        setOnClickListener(null);
    }

    private void report(String label) {
        Map<String, Object> params = new HashMap<>();
        // mDetailGroupId stays 0 unless AdBindingUtils tied the ad to an article.
        params.put("group_id", adModel.mDetailGroupId);
        ServiceLocator.getService(DeviceIdService.class).onAdEvent(adModel.createEvent(label, params));
    }
}
