package com.ss.android.utils.context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A part of the app that follows the user's context: the session, the account, the locale and the
 * activity in front. The user-context dispatcher tells every registered context, in the order of
 * their priority; each context overrides the callbacks it cares for.
 */
public interface IUserContext {

  /** The order in which contexts are told: IMMEDIATE first, LOW last. */
  enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
  }

  default Priority getPriority() {
    return Priority.NORMAL;
  }

  default void onInit() {
  }

  default void onRelease() {
  }

  default void onLogin() {
  }

  default void onLogout() {
  }

  default void onAccountChanged(long accountId) {
  }

  default void onUserIdChanged(long userId) {
  }

  default void onUserIdChanged(String userId) {
  }

  default void onUserChanged(String value) {
  }

  default void onUserInfoChanged(String value) {
  }

  default void onUserExtraChanged(String value) {
  }

  default void onSessionChanged(String value) {
  }

  default void onSessionIdChanged(String sessionId) {
  }

  default void onLastActiveTime(long lastActiveTime) {
  }

  default void onLocaleChanged(String locale) {
  }

  default void onActivityCreated(AppCompatActivity activity) {
  }

  default void onActivityAttached(AppCompatActivity activity) {
  }

  default void flushUgcState() {
  }
}
