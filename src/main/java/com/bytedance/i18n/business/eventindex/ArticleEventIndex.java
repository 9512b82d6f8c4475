/*
 * Gives EventBus a prebuilt handler table for a single subscriber, TopicDetailEventHandler,
 * following the same pattern as the detail index. A static map is filled once at class load and
 * read by getSubscriberInfo. Lookup is by exact class and returns null for any other class, which
 * leaves EventBus to find that class's handlers another way.
 */
package com.bytedance.i18n.business.eventindex;

import com.ss.android.application.app.nativeprofile.BlockUserResultEvent;
import com.ss.android.application.article.detail.ShowDetailUserGuideEvent;
import com.ss.android.application.article.detail.newdetail.topic.TopicDetailEventHandler;
import com.ss.android.application.article.detail.newdetail.topic.vote.VoteCommentGuideClickEvent;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.video.event.CommentClickEvent;
import com.ss.android.application.article.video.event.VideoCommentCloseEvent;
import com.ss.android.application.commentbusiness.CommentCountEvents;
import com.ss.android.application.commentbusiness.CommentRemovedEvent;
import com.ss.android.buzz.state.ViewState;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class ArticleEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // Two entries take CommentCountEvents, so one post of that event calls both
        // onCommentListCountUpdatedEvent and onCommentUpdatedEvent on the same handler. ViewState
        // and OpinionRouter.OpinionCardParams also serve as event types, so any post of those
        // objects reaches onActionEvent or onOpinionUgcRepost. All ten handlers run on the main
        // thread.
        register(new SimpleSubscriberInfo(TopicDetailEventHandler.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onShowDetailUserGuide", ShowDetailUserGuideEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListCountUpdatedEvent", CommentCountEvents.class, ThreadMode.MAIN), new SubscriberMethodInfo("onActionEvent", ViewState.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentUpdatedEvent", CommentCountEvents.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentRemovedEvent", CommentRemovedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentClickEvent", CommentClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onVideoCommentCloseEvent", VideoCommentCloseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onOpinionUgcRepost", OpinionRouter.OpinionCardParams.class, ThreadMode.MAIN), new SubscriberMethodInfo("onVoteCommentGuideClickEvent", VoteCommentGuideClickEvent.class, ThreadMode.MAIN)}));
    }

    /**
     * Stores the entry under its subscriber class, replacing any earlier entry for that class.
     */
    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // Null means this index holds nothing for cls; that happens for every class here except
        // TopicDetailEventHandler.
        SubscriberInfo info = subscriberInfos.get(cls);
        if (info != null) {
            return info;
        }
        return null;
    }
}
