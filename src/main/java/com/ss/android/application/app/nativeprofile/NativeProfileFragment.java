/*
 * Builds the Me tab as a vertical stack: an account header bound to SpipeData's signed-in user,
 * over a tab_content slot for a NativeProfilePostsFragment child made by newPostsFragment, which
 * NativeProfileActivity also uses. The header follows account changes through a listener held from
 * onCreateView to onDestroyView. The child list is added from the login callback when none was
 * restored. The fragment stays on the EventBus from onCreate to onDestroy, and its handlers all go
 * through reloadPosts.
 */
package com.ss.android.application.app.nativeprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cyrorex.MeTabBannerImageView;

import com.bytedance.i18n.business.user.service.UserService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.social.account.business.model.AccountUser;
import com.ss.android.application.social.account.business.view.AccountListener;

import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.mainpage.BaseTabFragment;
import com.ss.android.application.app.spipe.LoginService;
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
        // A Long id 42 and a route's text "42" both become "42"; a null id becomes the empty
        // string.
        args.putString("category_parameter", userId == null ? "" : String.valueOf(userId));
        // The texts are compared, not the values, so an id that arrives as text still matches the
        // signed-in id; a null userId is compared as the text "null".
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
        // Registered for the fragment's whole life, not just its view's, so events can arrive
        // while there is no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The signed-in user's name and bio with the profile editor's entry, above the posts.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The header is assigned here, before bindAccount runs, because bindAccount dereferences
        // it; it is null until the first onCreateView.
        accountHeader = inflater.inflate(R.layout.me_tab_account_header, root, false);
        accountHeader.findViewById(R.id.me_account_edit).setOnClickListener(v -> startActivity(
                new Intent(v.getContext(), ServiceLocator.get(UserService.class).getAccountModifyActivity())));
        root.addView(accountHeader);
        // Width -1 (match parent) and height 0 with weight 1: the posts slot takes all the height
        // the header leaves, and all of it when the header is gone.
        root.addView(inflater.inflate(R.layout.tab_content, root, false), new LinearLayout.LayoutParams(-1, 0, 1f));
        bindAccount();
        // Paired with the removal in onDestroyView, so account changes rebind the header of the
        // current view.
        SpipeData.getInstance().addAccountListener(accountListener);
        return root;
    }

    private View accountHeader;

    private final AccountListener accountListener = new AccountListener() {
        @Override
        public void onAccountChanged(boolean isLogin, int type, AccountUser user) {
            bindAccount();
        }
    };

    private void bindAccount() {
        SpipeData data = SpipeData.getInstance();
        // When signed out the header is hidden, but its texts are still set from whatever
        // SpipeData returns.
        accountHeader.setVisibility(data.isLogin() ? View.VISIBLE : View.GONE);
        ((TextView) accountHeader.findViewById(R.id.me_account_name)).setText(data.getUserName());
        ((TextView) accountHeader.findViewById(R.id.me_account_desc)).setText(data.getUserDescription());
    }

    @Override
    public void onDestroyView() {
        SpipeData.getInstance().removeAccountListener(accountListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the child manager restores the list into tab_content, so it is found
        // here and no login is requested; on a fresh view it is null.
        postsFragment = (NativeProfilePostsFragment) getChildFragmentManager().findFragmentById(R.id.tab_content);
        // Signed out, the tab asks to sign in first, as the other signed-in actions do; the posts
        // show once signed in.
        if (postsFragment == null) {
            ServiceLocator.get(LoginService.class).loginWithCallback(view.getContext(), "me_tab", null, success -> {
                // The callback can arrive after the tab is detached; isAdded keeps it away from
                // the child manager then, and commitAllowingStateLoss lets the commit go through
                // after state was saved.
                if (success && isAdded()) {
                    // Built with the signed-in id itself, so is_self compares a text with itself
                    // and is true.
                    postsFragment = newPostsFragment(SpipeData.getInstance().getUserId(), "{\"Source\":\"mine\"}");
                    getChildFragmentManager().beginTransaction().replace(R.id.tab_content, postsFragment).commitAllowingStateLoss();
                }
            });
        }
        // The banner of the settings (me_tab_banner_*) at the foot of the tab, shown by its controller.
        MeTabBannerImageView banner = new MeTabBannerImageView(view.getContext());
        ((ViewGroup) view).addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ServiceLocator.get(UserService.class).createUserBridge(banner, view.getContext()).init();
    }

    private void reloadPosts() {
        // Does nothing before a list exists (for example, while signed out) or once its view is
        // gone.
        if (postsFragment != null && postsFragment.getView() != null) {
            postsFragment.isListAtTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBockUserResultEvent(BlockUserResultEvent event) {
        // Only a block or unblock the server carried out counts; a failed one changes nothing.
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
