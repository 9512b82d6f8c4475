package com.bytedance.i18n.business.framework.init.service;

/**
 * What differs between the app's flavors: the logo of the lock screen news and the Facebook app
 * id that the Facebook sign-in and share start with.
 */
public interface AppConfigService {

  /** Drawable resource id of the lock screen logo. */
  int getLockscreenLogo();

  String getFacebookAppId();
}
