package com.ss.android.application.article.share;

import android.app.Activity;
import android.view.View;

import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.NewDetailActivity;
import com.ss.android.application.article.detail.ItemActionListener;
import com.ss.android.application.article.opinion.ugc.OpinionRepost;
import com.ss.android.article.master.id.R;
import com.ss.android.detailaction.DetailAction;
import com.ss.android.detailaction.DetailActionContext;
import com.ss.android.detailaction.DetailActionItem;
import com.ss.android.detailaction.DetailActionParam;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the share panel of an article: a row of share channels and a row of actions on the
 * article (repost, save, copy link, not interested, report; the owner's delete, edit, history and
 * pin; the topic actions for action type 28). On a detail page, an unsaved video's save (21) also
 * saves its video. A click goes to the listener with the action and, for a quick repost (38), the
 * repost payload as JSON; the listener closes the panel. The panel's show and dismiss are posted
 * (ShareDialogController).
 */
public final class ShareDialogFactory {
    /** The share channels offered, in order (see ShareChannelNames). */
    static final int[] CHANNELS = {3, 1, 5, 2, 4, 6, 7};
    /** Action type of a topic's panel. */
    static final int ACTION_TYPE_TOPIC = 28;

    private ShareDialogFactory() {
    }

    public static ShareActionDialog create(Activity activity, Article article,
                                           ItemActionListener<DetailActionItem, ShareActionDialog> listener,
                                           DetailActionParam params, EventParamHelper eventParams, int actionType,
                                           RepostText repostText) {
        if (params != null) {
            params.userRepin = article.mUserRepin;
        }
        List<List<DetailAction>> groups = new ArrayList<>();
        List<DetailAction> channels = new ArrayList<>();
        for (int channel : CHANNELS) {
            channels.add(new DetailAction(channel, ShareChannelNames.getChannelName(channel)));
        }
        groups.add(channels);

        List<DetailAction> actions = new ArrayList<>();
        if (repostText != null) {
            actions.add(new DetailAction(38, activity.getString(R.string.action_quick_repost)));
        }
        actions.add(new DetailAction(36, activity.getString(R.string.action_repost)));
        // The detail page saves the video of the article it shows (RequestDownloadVideoEvent).
        boolean saveVideo = activity instanceof NewDetailActivity && article.hasVideo() && !article.mUserRepin;
        actions.add(new DetailAction(saveVideo ? 21 : 9, activity.getString(article.mUserRepin ? R.string.action_unsave : R.string.action_save)));
        actions.add(new DetailAction(12, activity.getString(R.string.action_copy_link)));
        boolean own = SpipeData.getInstance().isLogin() && String.valueOf(SpipeData.getInstance().getUserId()).equals(article.mAuthorId);
        if (own) {
            actions.add(new DetailAction(40, activity.getString(R.string.action_edit)));
            actions.add(new DetailAction(41, activity.getString(R.string.action_edit_history)));
            actions.add(new DetailAction(47, activity.getString(article.mMyPostPinStatus == 0 ? R.string.action_pin : R.string.action_unpin)));
            actions.add(new DetailAction(19, activity.getString(R.string.action_delete)));
        } else {
            actions.add(new DetailAction(10, activity.getString(R.string.action_dislike)));
            actions.add(new DetailAction(11, activity.getString(R.string.action_report)));
        }
        groups.add(actions);
        if (actionType == ACTION_TYPE_TOPIC) {
            List<DetailAction> topic = new ArrayList<>();
            topic.add(new DetailAction(42, activity.getString(R.string.action_topic_feature)));
            topic.add(new DetailAction(43, activity.getString(R.string.action_topic_stick)));
            topic.add(new DetailAction(44, activity.getString(R.string.action_topic_remove)));
            groups.add(topic);
        }
        final String repostPayload = repostText != null ? quickRepost(article, repostText) : "";
        ShareActionDialog dialog = new ShareActionDialog(activity, false, params, null, groups) {
            @Override
            protected void onActionClick(View view, DetailAction action) {
                DetailActionContext context = new DetailActionContext(action.actionType);
                context.setActionParam(getActionParam());
                String extra = action.actionType == 38 ? repostPayload : "";
                if (listener != null) {
                    listener.onAction(this, view, new DetailActionItem(context, extra));
                } else {
                    dismiss();
                }
            }
        };
        new ShareDialogController(actionType, dialog);
        return dialog;
    }

    /** The quick-repost payload: the article reposted with the draft's text and spans. */
    static String quickRepost(Article article, RepostText text) {
        OpinionRepost repost = new OpinionRepost();
        repost.setBean(new OpinionRepost.OpinionRepostBean(article.mGroupId, article.mItemId, article.mGroupId,
                article.mItemId, text.content, text.richSpans, 1, 0L, 0L, article.mAggrType, 1, null, null));
        return GsonProvider.getGson().toJson(repost);
    }
}
