package com.bytedance.i18n.business.framework.init.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * What a feature (a dynamic module) brings to the app: its router, which turns a link into the
 * intent of the feature's page.
 */
public interface FeatureModule {

  /** Builds the intent that a link of the feature opens. */
  interface Router {
    Intent buildIntent(Context context, Uri uri);
  }

  /** Signs the user in for the feature's actions. */
  interface LoginHandler {
    void login(Context context, EventParamHelper eventParams, String loginFrom, ResultCallback callback);

    /** Same as {@link #login}: signs in (the callback hears at once when already signed in). */
    default void checkLogin(Context context, EventParamHelper eventParams, String loginFrom, ResultCallback callback) {
      login(context, eventParams, loginFrom, callback);
    }
  }

  /** The feature's router; null when the feature opens no links. */
  Router getRouter();

  /**
   * Opens the feature's page for a link, through the feature's router (with the page's params as
   * extras); null when the feature opens no links.
   */
  default FeatureLauncher getLauncher() {
    final Router router = getRouter();
    if (router == null) {
      return null;
    }
    return (context, eventParams, schema, id) -> {
      Intent intent = router.buildIntent(context, Uri.parse(schema));
      if (intent == null) {
        return;
      }
      if (eventParams != null) {
        intent.putExtras(eventParams.toBundle(null));
      }
      context.startActivity(intent);
    };
  }

  /** The feature's sign-in; null when the feature brings none. */
  default LoginHandler getLoginHandler() {
    return null;
  }

  /** Same as {@link #getLoginHandler}. */
  default LoginHandler getAccountHelper() {
    return getLoginHandler();
  }
}
