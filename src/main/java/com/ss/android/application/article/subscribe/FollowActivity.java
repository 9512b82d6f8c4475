/*
 * Hosts a SubscribeTabFragment in the follow_activity layout and opens it at page 2 through the
 * "current_page" argument. initViews shows the fragment after the base view setup has run.
 */
package com.ss.android.application.article.subscribe;

import android.os.Bundle;

import com.ss.android.application.app.mainpage.SubscribeTabFragment;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;

public class FollowActivity extends AbsSlideBackActivity {

    private SubscribeTabFragment mainPageFragment;

    @Override
    protected void initViews() {
        super.initViews();
        showFollowFragment();
    }

    private void showFollowFragment()
    {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created and put into the container only the first time; later calls just
        // show the existing instance.
        if(mainPageFragment == null) {
            mainPageFragment = new SubscribeTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("current_page", 2);
            mainPageFragment.setArguments(bundle);
            transaction.replace(R.id.follow_fragment, mainPageFragment);
        }
        transaction.show(mainPageFragment);
        // This variant commits even after the activity state has been saved, at the cost that the
        // change may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.follow_activity;
    }

}
