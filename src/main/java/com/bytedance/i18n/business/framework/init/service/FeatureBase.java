package com.bytedance.i18n.business.framework.init.service;

/**
 * A feature of the app, as FeatureService and FeatureLifecycle describe it.
 */
public interface FeatureBase {
}
