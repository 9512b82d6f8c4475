/*
 * Browser fragment that keeps a web page and the subscribe manager in step. In onActivityCreated
 * it reads the "category" argument, registers as a subscription listener and wires the schema
 * handler. "FollowDidUpdate" page events update the manager, scroll events control touch
 * interception, and a second bridge reposts page messages on EventBus. Manager changes flow back
 * to the page as JS events whose name and fields depend on the category. The listener added in
 * onActivityCreated is removed in onDestroy.
 */
package com.ss.android.application.app.browser;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.subscribe.service.SubscribeServiceHolder;
import com.bytedance.i18n.business.topbuzzBase.service.BuzzWebService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.event.HybridEvent;
import com.ss.android.application.app.schema.SchemaEventListener;
import com.ss.android.application.app.schema.SchemaJsBridge;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.SubscribeListener;
import com.ss.android.application.subscribe.SubscribeManager;
import com.ss.android.buzz.BuzzPageCallback;
import com.ss.android.framework.hybird.JsBridge2;
import com.ss.android.utils.DimensionUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionBrowserFragment extends BrowserFragment implements SubscribeListener, BuzzPageCallback {

    protected String category;
    /**
     * True between onResume and onPause whenever getReportChannel returns true.
     */
    protected boolean isVisibleFlag = false;

    @Override
    public String initBrowserViews() {
        // Stays null until onActivityCreated reads the "category" argument.
        return category;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getReportChannel()) {
            isVisibleFlag = true;
        }
        updateBackground();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisibleFlag) {
            isVisibleFlag = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Lets a host activity that implements FragmentAttachListener keep a reference to this
        // fragment.
        if (activity instanceof FragmentAttachListener) {
            ((FragmentAttachListener) activity).onFragmentAttached(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the values "72" and "401" make subscription changes reach the page.
            category = bundle.getString("category");
        }

        SubscribeServiceHolder.instance.getSubscribeManager().addListener(this);
        schemaHandler.setEventListener(new SchemaEventListener() {
            @Override
            public void onEvent(boolean success, Map<String, String> params, String event) {
                // Reads the first JSON object in queryData's "actions" array. For example,
                // {"actions":[{"action_type":"subscribe","id":"42"}]} gives followId 42 and adds
                // an item. A missing or unparseable id becomes 0.
                if ("FollowDidUpdate".equals(event)) {
                    SubscribeManager manager = SubscribeServiceHolder.instance.getSubscribeManager();
                    String id = "";
                    String actionType = null;
                    if (params != null) {
                        String queryStr = params.get("queryData");
                        if (!TextUtils.isEmpty(queryStr)) {
                            try {
                                JSONObject queryObj = new JSONObject(queryStr);
                                JSONArray array  = queryObj.optJSONArray("actions");
                                for (int i = 0; array != null && i < array.length(); i++) {
                                    Object resultObj = array.get(i);
                                    if (resultObj instanceof JSONObject) {
                                        actionType = ((JSONObject) resultObj).optString("action_type");
                                        id = ((JSONObject) resultObj).optString("id");
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    long followId = StringUtils.string2Long(id, 0);
                    boolean isSubscribed = manager.isSubscribed(followId);
                    // An unsubscribe action applies only if the id is currently subscribed. A
                    // subscribe action adds an item carrying only the id, and any other action
                    // type is ignored.
                    if (TextUtils.equals("unsubscribe", actionType)) {
                        if (isSubscribed) {
                            manager.unsubscribe(followId);
                        }
                    } else {
                        if (TextUtils.equals("subscribe", actionType)) {
                            SubscribeItem item = new SubscribeItem();
                            item.setId(followId);
                            manager.addEntity(item);
                        }
                    }
                }
            }
        });
        // Passes isTop straight through, so parent views stop intercepting touches while the page
        // reports that it is at the top.
        schemaHandler.setScrollListener(new SchemaJsBridge.ScrollListener() {
            @Override
            public void onScrollChanged(boolean isTop) {
                if (webView != null && webView.getParent() != null) {
                    webView.getParent().requestDisallowInterceptTouchEvent(isTop);
                }
            }
        });
        // Each message from this bridge is wrapped in a HybridEvent and posted on the default
        // EventBus for subscribers elsewhere.
        JsBridge2 bridge2 = new JsBridge2(getActivity());
        bridge2.setListener(new JsBridge2.JsBridgeListener() {
            @Override
            public void onMessage(String eventData) {
                HybridEvent event = new HybridEvent();
                event.setData(eventData);
                EventBus.getDefault().post(event);
            }
        });
        schemaHandler.addBridge(bridge2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && webView != null) {
            DimensionUtils.handleHidden(webView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener call in onActivityCreated, so the manager holds no reference
        // after destruction.
        SubscribeServiceHolder.instance.getSubscribeManager().removeListener(this);
    }

    @Override
    public void onEntityChanged(long id, boolean isSubscribe) {
        // The two categories expect different payloads. For id 42 subscribed, "72" receives
        // hasSubscribed 1 with numeric sourceId 42, while "401" receives isSubscribed true with
        // subscriptionId "42".
        if ("72".equals(category)) {
            Map<String, Object> params = new HashMap<>();
            params.put("hasSubscribed", isSubscribe ? 1 : 0);
            params.put("sourceId", id);
            schemaHandler.sendEvent("SubscriptionDidUpdate", params);
        } else if ("401".equals(category)) {
            Map<String, Object> params = new HashMap<>();
            params.put("isSubscribed", isSubscribe);
            params.put("subscriptionId", String.valueOf(id));
            schemaHandler.sendEvent("SubscriptionDidChange", params);
        }
    }

    @Override
    public void onStateChanged(long id, boolean success, int error) {
        // Sends an event only for error code 1 in category "401"; the message field is always
        // "success" and the result is carried in isSubscribed.
        if (error == 1 && "401".equals(category)) {
            Map<String, Object> params = new HashMap<>();
            params.put("isSubscribed", success);
            params.put("forum_Id", String.valueOf(id));
            params.put("message", "success");
            schemaHandler.sendEvent("HashtagDidUpdate", params);
        }
    }

    @Override
    public void onPageFinishedHook() {
        clearWebHistory();
    }

    @Override
    public void onLoadErrorHook() {
        clearWebHistory();
    }

    private void clearWebHistory() {
        // Runs after both a finished page load and a load error, and only when the web helper
        // reports it can apply to the host activity.
        if (ServiceLocator.getService(BuzzWebService.class).getWebHelper().canApply(getActivity())) {
            ServiceLocator.getService(BuzzWebService.class).getWebHelper().apply(getActivity());
        }
    }

    public boolean getReportChannel() {
        // Always true here, so onResume always sets isVisibleFlag; subclasses can override this.
        return true;
    }

    @Override
    protected boolean shouldAddCommonParams() {
        return true;
    }

    /**
     * Implemented by host activities that want the fragment instance once its activity is created.
     */
    public interface FragmentAttachListener {
        void onFragmentAttached(SubscriptionBrowserFragment fragment);
    }
}
