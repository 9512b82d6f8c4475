/*
 * Describes a feature by id, name, type, install config, module spec, parent and lifecycle
 * dependency, and lets it be released.
 */
package com.bytedance.i18n.business.framework.init.service;

public interface FeatureService {
    FeatureInstallInfo getConfig();

    FeatureLifecycle getDependency();

    int getId();

    String getName();

    FeatureBase getParent();

    FeatureModule getSpec();

    int getType();

    void release();
}
