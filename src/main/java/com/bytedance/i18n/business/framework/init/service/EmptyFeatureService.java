/*
 * Null-object FeatureService: every getter returns null or 0 and release does nothing, so callers
 * must accept null results.
 */
package com.bytedance.i18n.business.framework.init.service;

public class EmptyFeatureService implements FeatureService {
    @Override
    public FeatureModule getSpec() {
        return null;
    }

    @Override
    public FeatureBase getParent() {
        return null;
    }

    @Override
    public FeatureInstallInfo getConfig() {
        return null;
    }

    /**
     * 0 is returned for both id and type, so 0 cannot be told apart from a real feature's value.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public FeatureLifecycle getDependency() {
        return null;
    }
}
