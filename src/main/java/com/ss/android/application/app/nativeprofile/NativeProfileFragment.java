package com.ss.android.application.app.nativeprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.mainpage.BaseTabFragment;
import com.ss.android.application.app.nativeprofile.post.OpinionPostMediaEvent;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.opinion.OpinionTypeId;
import com.ss.android.article.master.id.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher's Me tab: the signed-in user's profile, shown as NativeProfileActivity shows a
 * user's (the user's posts list). A post of the user, a change of the post count, or a successful
 * block or unblock (its user's posts may be in the list) loads the list again.
 */
public class NativeProfileFragment extends BaseTabFragment {
    private NativeProfilePostsFragment postsFragment;

    /** The posts list of a user, as the profile pages show it. */
    static NativeProfilePostsFragment newPostsFragment(Object userId, String detailSource) {
        Bundle args = new Bundle();
        args.putString("category_parameter", userId == null ? "" : String.valueOf(userId));
        args.putBoolean("is_self", String.valueOf(SpipeData.getInstance().getUserId()).equals(String.valueOf(userId)));
        args.putString("detail_source", detailSource);
        NativeProfilePostsFragment fragment = new NativeProfilePostsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTabType() {
        return 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hm_tab_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postsFragment = (NativeProfilePostsFragment) getChildFragmentManager().findFragmentById(R.id.hm_tab_content);
        if (postsFragment == null) {
            postsFragment = newPostsFragment(SpipeData.getInstance().getUserId(), "{\"Source\":\"mine\"}");
            getChildFragmentManager().beginTransaction().replace(R.id.hm_tab_content, postsFragment).commitAllowingStateLoss();
        }
    }

    private void reloadPosts() {
        if (postsFragment != null && postsFragment.getView() != null) {
            postsFragment.isListAtTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBockUserResultEvent(BlockUserResultEvent event) {
        if (event.isSuccess()) {
            reloadPosts();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionPostCountChange(OpinionTypeId event) {
        reloadPosts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionPostArticle(OpinionRouter.SimpleOpinionParams params) {
        reloadPosts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionPostMedia(OpinionRouter.OpinionParamsWithEditable params) {
        reloadPosts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionPostMedia(OpinionPostMediaEvent event) {
        reloadPosts();
    }
}
