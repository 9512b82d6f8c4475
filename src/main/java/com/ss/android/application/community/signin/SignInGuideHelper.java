/*
 * Gates community actions such as like, bury, favorite, follow and comment-like behind a sign-in
 * prompt for users who are not logged in, when a stored switch and the region allow it.
 * handleAction either runs the callback at once or builds a login dialog through
 * SocialActionService with a hint chosen for the action. When that dialog closes, onGuideDismissed
 * checks whether the user logged in meanwhile; if so it runs the action, tells the main activity
 * about the new login state and opens the login activity. The one-element dialogShown array links
 * these calls, so each shown dialog acts on a login at most once.
 */
package com.ss.android.application.community.signin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.guide.service.GuideService;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.spipe.SpipeService;
import com.ss.android.application.community.SignInGuide;
import com.ss.android.application.social.LoginDialog;
import com.ss.android.application.social.ShareParams;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.BuzzSharedPrefModel;
import com.ss.android.buzz.social.LoginActivityService;
import com.ss.android.buzz.social.SocialActionService;
import com.ss.android.framework.statistic.params.EventParamHelper;

import org.greenrobot.eventbus.EventBus;

public class SignInGuideHelper implements SignInGuide {

  /**
   * Reset to 0 each time a dialog is shown and set to 1 by the first dismissal that finds the user
   * logged in, so later dismiss callbacks for the same dialog only reach onDismiss instead of
   * repeating the action.
   */
  final private int[] dialogShown = new int[1];

  /**
   * The shared-pref switch and the region check must both pass; either one failing turns the guide
   * off.
   */
  private boolean isGuideEnabled() {
    return BuzzSharedPrefModel.INSTANCE.getIsForceSigninWhenAction().isEnabled() && isGuideVersion();
  }

  /**
   * True for only these two region ids; every other region skips the guide.
   */
  private boolean isGuideVersion() {
    return UrlGlobals.regionId == 1184
        || UrlGlobals.regionId == 1185;
  }

  public boolean shouldShowGuide() {
    // Only jump out login while not-log-in and guide-enabled
    return !SpipeData.getInstance().isLogin() && isGuideEnabled();
  }

  /**
   * Shows the sign in dialog before the action when the guide applies,
   * otherwise runs the action directly
   */
  @Override
  public void handleAction(final String action, final View view, final Context context,
      EventParamHelper helper, final CommunityActionCallback callback) {
    if (shouldShowGuide()) {
      dialogShown[0] = 0;
      LoginDialog dialog = ServiceLocator.get(SocialActionService.class)
          .setContext(context)
          .setEventParams(helper)
          .setAction(action)
          .setHint(getSignInHint(context, action))
          .setStyle(0)
          .build();

      // The outcome is decided only when the dialog closes: logging in inside it and then closing
      // runs the action, while closing without a login reports onDismiss.
      dialog.setOnDismissListener((DialogInterface dialog1) -> onGuideDismissed(
          callback, view, action, context, dialog1));
      dialog.show();
    } else {
      callback.onAction(view, action);
    }
  }


  private void onGuideDismissed(
      CommunityActionCallback callback,
      View view,
      String action,
      Context context,
      DialogInterface dialog) {
    boolean isLogin = SpipeData.getInstance().isLogin();
    // Example: the user logs in from the dialog, dismiss fires with isLogin true and the flag at
    // 0, so the flag becomes 1 and the action runs; a second dismiss of the same dialog sees 1 and
    // only calls onDismiss.
    if (isLogin && dialogShown[0] == 0) {
      dialogShown[0] = 1;
      callback.onAction(view, action);
      // Exact class comparison, so only the main activity class itself, not a subclass, receives
      // the login event.
      if (context.getClass() == TopBuzzRouter.Companion.getRouter().getMainActivityClass()) {
        EventBus.getDefault().post(new LoginStateEvent(true));
      }
      // Starting the login page needs an Activity; a plain Context skips that step.
      if (context instanceof Activity) {
        openLoginPage((Activity) context);
      }
    } else {
      callback.onDismiss(action);
    }
  }

  private void openLoginPage(Activity activity) {
    ShareParams params = new ShareParams();
    // Falls back to the literal "unKnown" platform when the spipe service has no user.
    if (ServiceLocator.get(SpipeService.class).getUser() != null) {
      params.platform = ServiceLocator.get(SpipeService.class).getUser().platform;
    } else {
      params.platform = "unKnown";
    }
    params.userid = SpipeData.getInstance().getUserId();
    GuideService service = ServiceLocator.get(GuideService.class);
    if (service != null) {
      service.setShareParams(params);
    }


    Intent intent = new Intent(activity,
        ServiceLocator.get(LoginActivityService.class).getLoginActivityClass());
    // Only the main activity starts the login page for a result, with request code 9898, so it can
    // react in onActivityResult; any other activity just starts it.
    if (activity.getClass() ==
        TopBuzzRouter.Companion.getRouter().getMainActivityClass()) {
      activity.startActivityForResult(intent, 9898);
    } else {
      activity.startActivity(intent);
    }
  }

  private String getSignInHint(Context context, String action) {
    String hint;
    // A switch on a String compares with equals, so a null action throws NullPointerException; any
    // action not listed gets an empty hint.
    switch (action) {
      case "like":
        hint = context.getString(R.string.dig_sign_in_hint);
        break;
      case "bury":
        hint = context.getString(R.string.bury_sign_in_hint);
        break;
      case "favorite":
        hint = context.getString(R.string.like_sign_in_hint);
        break;
      case "follow":
        hint = context.getString(R.string.follow_sign_in_hint);
        break;
      case "comment_like":
        hint = context.getString(R.string.like_comment_sign_in_hint);
        break;
      default:
        hint = "";
        break;
    }
    return hint;
  }
}
