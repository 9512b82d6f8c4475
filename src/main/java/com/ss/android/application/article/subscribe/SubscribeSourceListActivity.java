/*
 * Shows a follower list or a following list for a user, category or forum, chosen from the
 * launching intent's extras. onCreate applies a white status bar with light-mode icons when the
 * feature gate is off. initViews reads the extras, picks the title and the list fragment, and
 * passes most of the extras on as fragment arguments. The add button forwards to that fragment, so
 * it depends on initViews having set listFragment.
 */
package com.ss.android.application.article.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.article.subscribe.follower.FollowerListFragment;
import com.ss.android.application.article.subscribe.list.FollowingListFragment;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewUtils;

public class SubscribeSourceListActivity extends AbsSlideBackActivity {
    private boolean isFollower;
    private boolean isFollowing;
    /**
     * -1 here, and for categoryId, means the value was not supplied.
     */
    private int anonymousFollowers = -1;
    private long userId;
    private String userName;
    private boolean isMyself;
    private long categoryId = -1;
    private BaseSubscribeSourceFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FeatureGate featureGate = ServiceLocator.findService(FeatureGate.class);

        // The white status bar is applied only while the feature is disabled.
        if (!featureGate.isEnabled()) {
            setStatusBarColor(getResources().getColor(R.color.white));
            StatusBarUtils.applyLightStatusBar(this);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImageView backView = (ImageView) findViewById(R.id.subscribe_sources_back);
        TextView titleView = (TextView) findViewById(R.id.subscribe_sources_title);
        ImageView add = (ImageView) findViewById(R.id.subscribe_sources_add);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String myFollowingTitle = null;
        int myFollowingType = 0;
        Intent intent = getIntent();
        // This default of true applies only when there is no intent; with an intent, the extra
        // defaults to false.
        boolean showAddBtn = true;
        long forumId = -1L;
        int topicType = 0;
        if (intent != null) {
            isFollower = intent.getBooleanExtra("is_follower", false);
            isFollowing = intent.getBooleanExtra("is_following", false);
            anonymousFollowers = intent.getIntExtra("anonymous_followers", -1);
            categoryId = intent.getLongExtra("category_id", -1);
            userId = intent.getLongExtra("user_id", -1);
            userName = intent.getStringExtra("user_name");
            isMyself = intent.getBooleanExtra("is_myself", false);
            // A custom title and list type are read only for the user's own list.
            if (isMyself) {
                myFollowingTitle = intent.getStringExtra("title");
                myFollowingType = intent.getIntExtra("my_following_type", 0);
            }
            forumId = intent.getLongExtra("forum_id", -1);
            topicType = intent.getIntExtra("category_type", 0);
            String topicName = intent.getStringExtra("category_name");
            showAddBtn = intent.getBooleanExtra("show_title_follow_btn", false);
            // No category and neither a follower nor a following list
            final boolean isSource = categoryId < 0 && !isFollowing && !isFollower;
            // A supplied title wins; otherwise the first matching case decides. For example,
            // categoryId 5, not a follower or following list, no topic name and category type 1
            // gives recommend_topic.
            if (TextUtils.isEmpty(myFollowingTitle)) {
                if (isSource) {
                    myFollowingTitle = getResources().getString(R.string.subscribe_following);
                } else if (isFollower) {
                    myFollowingTitle = getResources().getString(R.string.profile_follower);
                } else if (isFollowing) {
                    myFollowingTitle = getResources().getString(R.string.subscribe_following);
                } else if (!TextUtils.isEmpty(topicName)) {
                    myFollowingTitle = topicName;
                } else {
                    myFollowingTitle = getResources().getString(topicType == 1 ? R.string.recommend_topic : R.string.subscribe_source_list_title);
                }
            }

            if (!TextUtils.isEmpty(myFollowingTitle)) {
                titleView.setText(myFollowingTitle);
            }
        }
        ViewUtils.setVisibility(add, showAddBtn ? View.VISIBLE : View.GONE);
        add.setOnClickListener(this::onAddClick);
        // For the user's own list the name is cleared, so the fragment receives a null user_name.
        if (isMyself) {
            userName = null;
        }

        // A positive category or forum id selects the follower list even when isFollowing is true,
        // for example categoryId 3; the -1 defaults never pass the > 0 checks.
        boolean isFollowerList = isFollower || categoryId > 0 || forumId > 0;
        if (isFollowerList) {
            listFragment = new FollowerListFragment();
        } else {
            listFragment = new FollowingListFragment();
        }
        // The arguments repeat the intent keys except the title and the show-button flag.
        Bundle bundle = new Bundle();
        bundle.putLong("category_id", categoryId);
        bundle.putBoolean("is_follower", isFollower);
        bundle.putBoolean("is_following", isFollowing);
        bundle.putInt("anonymous_followers", anonymousFollowers);
        bundle.putLong("user_id", userId);
        bundle.putString("user_name", userName);
        bundle.putBoolean("is_myself", isMyself);
        bundle.putLong("forum_id", forumId);
        bundle.putInt("my_following_type", myFollowingType);
        bundle.putInt("category_type", topicType);
        listFragment.setArguments(bundle);

        // replace removes any fragment already in the container before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.subscribe_sources_fragment_container, listFragment).commit();
    }

    private void onAddClick(View v) {
        // listFragment is set in initViews, so a click before that point would find it null.
        listFragment.openCategoryList(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subscribe_source_list_activity;
    }
}
