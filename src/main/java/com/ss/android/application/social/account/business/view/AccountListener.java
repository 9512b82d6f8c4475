package com.ss.android.application.social.account.business.view;

import com.ss.android.application.social.account.business.model.AccountUser;

/**
 * Told by SpipeData when the account changes (sign-in, sign-out, refresh). Implementers override
 * the callback name they use; onAccountRefresh hands on to onAccountChanged, and the login and
 * bind results hand on to onAccountRefresh, and onAccountChanged hands on to onLoginStateChanged.
 */
public interface AccountListener {

  default void onAccountRefresh(boolean isLogin, int type, AccountUser user) {
    onAccountChanged(isLogin, type, user);
  }

  default void onAccountChanged(boolean isLogin, int type, AccountUser user) {
    onLoginStateChanged(isLogin, type, user);
  }

  default void onLoginStateChanged(boolean isLogin, int type, AccountUser user) {
  }

  default void onLoginResult(boolean isNewUser, int type, AccountUser user) {
    onAccountRefresh(user != null, type, user);
  }

  default void onBindResult(boolean result, int type, AccountUser user) {
    onAccountRefresh(result, type, user);
  }
}
