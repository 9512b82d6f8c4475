/*
 * Adapts the shared ShareActionManager singleton to the ShareActionSource interface. Reads pass
 * straight through to the manager. submitShare builds an action of kind 8 that carries the media
 * id, group id and channel, then inserts it at index 0. The insert happens only when a
 * DisplaySettingsModel instance exists and its guide type is 2; in every other state, submitting a
 * share leaves the manager's action list untouched.
 */
package com.ss.android.application.social.impl;

import com.ss.android.application.app.userguide.DisplaySettingsModel;
import com.ss.android.application.article.share.ShareChannelNames;
import com.ss.android.application.article.share.base.ShareActionManager;
import com.ss.android.application.article.share.provider.ShareActionSource;
import com.ss.android.detailaction.DetailActionContext;
import com.ss.android.share.ShareEventPayload;

import java.util.List;

public class ShareActionProvider implements ShareActionSource {

    @Override
    public DetailActionContext getShareAction(int position) {
        return ShareActionManager.getInstance().getShareAction(position);
    }

    @Override
    public void submitShare(String media_id, String group_id, String channel) {
        final DisplaySettingsModel settingsModel = DisplaySettingsModel.getInstance();
        if (settingsModel == null || settingsModel.guideConfig.getGuideType() != 2) {
            return;
        }
        DetailActionContext shareActionContext = ShareChannelNames.createAction(8);
        shareActionContext.setPayload(new ShareEventPayload(media_id, group_id, channel));
        ShareActionManager.getInstance().insertAction(shareActionContext, 0);
    }

    @Override
    public List<DetailActionContext> getShareActions() {
        return ShareActionManager.getInstance().getShareActions();
    }
}
