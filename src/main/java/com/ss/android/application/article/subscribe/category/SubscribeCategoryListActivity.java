/*
 * Hosts SubscribeCategoryFragment2, passing it every intent extra as arguments so it sees keys
 * such as category_type and enter_from, and wires a search icon to the fragment's search handler.
 * When it finishes as the task's root, it opens the home page.
 */
package com.ss.android.application.article.subscribe.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.uilib.ThrottledClickListener;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.app.AppUrlUtils;

public class SubscribeCategoryListActivity extends AbsSlideBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The white status bar is applied only when the feature gate reports disabled.
        if (!ServiceLocator.get(FeatureGate.class).isEnabled()) {
            StatusBarUtils.setStatusBarColor(
                this, ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        SubscribeCategoryFragment2 fragment = new SubscribeCategoryFragment2();

        // A new Bundle is used even without extras, so the fragment always has non-null arguments
        // and its show events fill their fields.
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.subscribe_category_fragment_container,
                fragment).commit();

        // 搜索入口，如果返回关闭，则不展示搜索入口
        ImageView subscribeSearch = (ImageView) findViewById(R.id.subscribe_search);
        // Search mode "none" hides the icon and leaves it without a click listener.
        if ("none".equals(AppCore.getInstance().getSearchMode())) {
            ViewUtils.setVisibility(subscribeSearch, View.GONE);
        } else {
            ViewUtils.setVisibility(subscribeSearch, View.VISIBLE);
            // The listener is given a 350 ms throttle interval before clicks are forwarded to the
            // fragment's onSearchClick.
            subscribeSearch.setOnClickListener(new ThrottledClickListener(350L) {
                @Override
                public void onThrottledClick(View v) {
                    fragment.onSearchClick();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subscribe_category_list_activity;
    }

    @Override
    public void finish() {
        boolean isRoot = isTaskRoot(); // check before finish
        Intent intent = null;
        // The home intent is built while the activity is still alive and started only after
        // super.finish(), tagged with quick_launch, so leaving the root screen lands on the home
        // path.
        if (isRoot) {
            intent = AppUrlUtils.buildIntent(this, UrlGlobals.homePath);
        }
        super.finish();
        if (intent != null) {
            intent.putExtra("quick_launch", true);
            startActivity(intent);
        }
    }
}
