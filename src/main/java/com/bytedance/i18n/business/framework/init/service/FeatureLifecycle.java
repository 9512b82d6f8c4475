package com.bytedance.i18n.business.framework.init.service;

/**
 * Adds prepare, finish and reset steps to FeatureBase.
 */
public interface FeatureLifecycle extends FeatureBase {
    void finish();

    void prepare();

    void reset();
}
