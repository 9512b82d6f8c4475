package com.ss.android.application.app.nativeprofile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;


/**
 * A user's profile page (route //buzz/user_profile_v2, extras user_id and user_name): the user's
 * posts list. The user id may come as a number (NativeProfileRouter) or as the route's text.
 */
public class NativeProfileActivity extends AppCompatActivity {
    private NativeProfilePostsFragment postsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object userId = getIntent().getExtras() != null ? getIntent().getExtras().get("user_id") : null;
        String name = getIntent().getStringExtra("user_name");
        if (name != null) {
            setTitle(name);
        }
        if (savedInstanceState != null) {
            postsFragment = (NativeProfilePostsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
            return;
        }
        postsFragment = NativeProfileFragment.newPostsFragment(userId, getIntent().getStringExtra("detail_source"));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, postsFragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (postsFragment == null || !postsFragment.handleBackPress()) {
            super.onBackPressed();
        }
    }
}
