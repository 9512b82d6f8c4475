package com.bytedance.i18n.business.framework.init.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What a feature (a dynamic module) brings to the app: its router, which turns a link into the
 * intent of the feature's page.
 */
public interface FeatureModule {

  /** Builds the intent that a link of the feature opens. */
  interface Router {
    Intent buildIntent(Context context, Uri uri);
  }

  /** The feature's router; null when the feature opens no links. */
  Router getRouter();
}
