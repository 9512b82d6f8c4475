package com.bytedance.i18n.business.framework.init.service;

/**
 * Adds prepare, finish and reset steps to FeatureBase, and the early read of the feature's
 * preference files.
 */
public interface FeatureLifecycle extends FeatureBase {
    void finish();

    void prepare();

    /** Drops what prepare made ready; a feature that keeps nothing has nothing to drop. */
    default void reset() {
    }

    /** Reads the feature's preference files ahead, off the caller's thread. */
    void doPreloadSp();
}
