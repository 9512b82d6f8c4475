/*
 * Exposes share authorization, the default share content and a category list to the share
 * registry. The authorization state lives in ShareConfigHolder. setAuthorized writes that state
 * first and then tracks an auth-permission event twice through EventTracker: once in its own form
 * and once converted with toV3. getShareCategories returns the device id list from
 * DeviceIdService.
 */
package com.ss.android.application.social.impl;

import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.event.AppEvent;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.article.share.provider.ShareConfig;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.statistic.event.EventTracker;

import java.util.List;

public class SocialShareConfig implements ShareConfig {
    @Override
    public boolean isAuthorized() {
        return ShareConfigHolder.getInstance().isAuthorized();
    }

    @Override
    public String getDefaultContent() {
        return BaseApplication.getInstance().getString(R.string.one_key_share_default_content);
    }

    @Override
    public List<String> getShareCategories() {
        DeviceIdService provider = ServiceLocator.requireService(DeviceIdService.class);
        return provider.getDeviceIdList();
    }

    @Override
    public void setAuthorized(boolean isAuthPermission) {
        ShareConfigHolder.getInstance().setAuthorized(isAuthPermission);
        reportAuthPermission(isAuthPermission);
    }

    private void reportAuthPermission(boolean mIsAuthPermission) {
        AppEvent.AuthPermissionEvent authPermissionEvent = new AppEvent.AuthPermissionEvent();
        // The event stores the flag as an int, 1 when authorized and 0 otherwise.
        authPermissionEvent.mIsAuthPermission = (mIsAuthPermission ? 1 : 0);
        EventTracker.track(BaseApplication.getInstance(), authPermissionEvent);
        EventTracker.track(BaseApplication.getInstance(), authPermissionEvent.toV3(null));
    }
}
