/*
 * Supplies EventBus with a precomputed table of handler methods for the opinion detail and image
 * viewer screens, so registering those classes does not require scanning them by reflection. The
 * static block fills one shared map, keyed by subscriber class, when the class initializes, and
 * getSubscriberInfo answers EventBus lookups from that map. Each entry names a handler by its
 * method name and event type, and every handler listed here runs on the main thread.
 */
package com.bytedance.i18n.business.opinions;

import com.ss.android.application.app.event.CommentTotalCountEvent;
import com.ss.android.application.app.event.DislikeClickEvent;
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent;
import com.ss.android.application.app.opinions.detail.OpinionDetailActivity;
import com.ss.android.application.app.opinions.detail.OpinionDetailFragment;
import com.ss.android.application.app.opinions.detail.OpinionDetailSimpleFragment;
import com.ss.android.application.app.opinions.imageviewer.OpinionImageViewerActivity;
import com.ss.android.application.article.detail.ShowDetailUserGuideEvent;
import com.ss.android.application.article.detail.newdetail.comment.CommentListChangeEvent;
import com.ss.android.application.article.myposts.event.PostEvent;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.video.event.CommentClickEvent;
import com.ss.android.application.article.video.event.VideoCommentCloseEvent;
import com.ss.android.application.commentbusiness.CommentCountEvents;
import com.ss.android.article.ugc.event.UgcEditUploadSuccessEvent;
import com.ss.android.buzz.state.ItemSelection;
import com.ss.android.buzz.state.ViewState;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/* Maps each subscriber class to its EventBus subscriber methods. */
public class OpinionsSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. It is written only inside the static block below and
     * only read afterwards, so any lookup sees the complete table.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap();

    static {
        // Handler names are strings matched to declared methods by name and event type when the
        // class registers. Renaming a method such as onCommentClickEvent without updating it here
        // makes that registration fail with an EventBusException. OpinionDetailSimpleFragment on
        // the next line must declare the same two handlers.
        register(new SimpleSubscriberInfo(OpinionDetailFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentClickEvent", CommentClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onVideoCommentCloseEvent", VideoCommentCloseEvent.class, ThreadMode.MAIN)}));
        register(new SimpleSubscriberInfo(OpinionDetailSimpleFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentClickEvent", CommentClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onVideoCommentCloseEvent", VideoCommentCloseEvent.class, ThreadMode.MAIN)}));
        // Two entries share the name onDeleteUgcArticleEvent but differ in event type. Each is
        // resolved by name plus parameter type, so the activity receives both ItemSelection and
        // PostEvent through two separate overloads.
        register(new SimpleSubscriberInfo(OpinionDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onOpinionUgcRePostEdit", OpinionRouter.OpinionCardParams.class, ThreadMode.MAIN), new SubscriberMethodInfo("onOpinionUgcEditMedia", OpinionRouter.OpinionParamsWithEditable.class, ThreadMode.MAIN), new SubscriberMethodInfo("onOpinionUgcEditArticle", OpinionRouter.SimpleOpinionParams.class, ThreadMode.MAIN), new SubscriberMethodInfo("onOpinionUgcEditUploadSuccess", UgcEditUploadSuccessEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onShowDetailUserGuide", ShowDetailUserGuideEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onDeleteUgcArticleEvent", ItemSelection.class, ThreadMode.MAIN), new SubscriberMethodInfo("onDeleteUgcArticleEvent", PostEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onDetailCommentLoadedEvent", CommentTotalCountEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListCountUpdatedEvent", CommentCountEvents.class, ThreadMode.MAIN), new SubscriberMethodInfo("onDiggBuryEvent", ViewState.ExpandedViewState.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", CommentListChangeEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN)}));
        register(new SimpleSubscriberInfo(OpinionImageViewerActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentListCountUpdatedEvent", CommentCountEvents.class, ThreadMode.MAIN), new SubscriberMethodInfo("onHideArticle", DislikeClickEvent.class, ThreadMode.MAIN)}));
    }

    /**
     * Uses put, so registering the same class twice keeps only the later entry.
     */
    private static void register(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * Returns the entry for exactly this class, or null for any unlisted class, including
     * subclasses of listed ones. On null, EventBus falls back to finding that class's handlers by
     * reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> cls) {
        SubscriberInfo info = subscriberInfos.get(cls);
        if (info != null) {
            return info;
        }
        return null;
    }
}
