/*
 * Starts FollowActivity through its full setup and checks that the fragment it places in the
 * follow_fragment container is a SubscribeTabFragment, already added, opened on page 2 through its
 * current_page argument.
 */
package com.ss.android.application.article.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ss.android.application.app.mainpage.SubscribeTabFragment;
import com.ss.android.article.master.id.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

  @Test
  public void showsTheFollowTabOnItsFollowPage() {
    FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.follow_fragment);
    assertTrue(fragment instanceof SubscribeTabFragment);
    // getArguments is dereferenced directly, so a fragment made without arguments fails with an
    // exception rather than an assertion.
    assertEquals(2, fragment.getArguments().getInt("current_page"));
    assertTrue(fragment.isAdded());
  }
}
