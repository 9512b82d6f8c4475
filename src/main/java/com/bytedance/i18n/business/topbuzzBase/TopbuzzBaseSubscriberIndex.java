/*
 * Precomputes EventBus handler tables for the shared comment, comment detail, like list, toolbar,
 * collapsing text and channel category classes, so EventBus can register them without scanning by
 * reflection. The static block runs once at class initialization and fills one class-keyed map,
 * and getSubscriberInfo only reads it afterwards. Several classes subscribe to the same events, so
 * a single post of CommentAddedEvent or BlockUserResultEvent reaches every registered instance of
 * each listed class that handles it. Most handlers run on the main thread, and two use the library
 * default.
 */
package com.bytedance.i18n.business.topbuzzBase;

import com.ss.android.application.app.mine.ResizeEvent;
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent;
import com.ss.android.application.article.category.ChannelCategoryView;
import com.ss.android.application.article.category.event.CategoryDraggingEvent;
import com.ss.android.application.article.category.event.ChannelEditEvent;
import com.ss.android.application.article.detail.DetailToolbarView;
import com.ss.android.application.article.detail.DigClickEvent;
import com.ss.android.application.article.detail.FavorClickEvent;
import com.ss.android.application.article.detail.newdetail.comment.ArticleCommentAreaStayEvent;
import com.ss.android.application.article.detail.newdetail.comment.CommentListChangeEvent;
import com.ss.android.application.article.detail.newdetail.comment.CommentSectionFragment;
import com.ss.android.application.article.detail.newdetail.comment.ResetArticleCommentAreaStayEvent;
import com.ss.android.application.article.detail.newdetail.commentdetail.CommentDetailFragment;
import com.ss.android.application.article.detail.newdetail.commentdetail.CommentDetailSubscriber;
import com.ss.android.application.article.view.feed.OpinionAutoCollapseTextView;
import com.ss.android.application.commentbusiness.CommentAddedEvent;
import com.ss.android.application.commentbusiness.CommentRemovedEvent;
import com.ss.android.application.commentbusiness.CommentUpdatedEvent;
import com.ss.android.application.commentbusiness.comment.list.detail.CommentDetailEvents;
import com.ss.android.application.commentbusiness.comment.list.detail.view.CommentDetailView;
import com.ss.android.application.commentbusiness.comment.list.detail.view.LikeListView;
import com.ss.android.application.commentbusiness.comment.list.list.view.AbsCommentListFragment;
import com.ss.android.application.commentbusiness.comment.list.list.view.CommentListView;
import com.ss.android.application.commentbusiness.comment.list.presenter.CommentListPresenter;
import com.ss.android.application.commentbusiness.like.CommentLikedUserListView;
import com.ss.android.application.commentbusiness.like.event.CommentLikedListDismissEvent;
import com.ss.android.application.commentbusiness.like.event.CommentLikedListShowEvent;
import com.ss.android.buzz.state.TimedCell;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/* Maps each subscriber class to its EventBus subscriber methods. */
public class TopbuzzBaseSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact class. Entries are added only during static initialization and only read
     * afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap();

    static {
        // Handler names are strings matched to declared methods by name and event type when a
        // class registers. A renamed or retyped handler makes that registration throw an
        // EventBusException.
        register(new SimpleSubscriberInfo(AbsCommentListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentLikedListShow", CommentLikedListShowEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentLikedListDismiss", CommentLikedListDismissEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN)}));
        register(new SimpleSubscriberInfo(OpinionAutoCollapseTextView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onResize", ResizeEvent.class, ThreadMode.MAIN)}));
        // CommentSectionFragment and CommentDetailSubscriber both take
        // CommentDetailFragment.CommentChangeEvent, but under different method names, so each name
        // here must follow its own class.
        register(new SimpleSubscriberInfo(CommentSectionFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentAddedEvent", CommentAddedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListChangeEvent", CommentListChangeEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentChangeEvent", CommentDetailFragment.CommentChangeEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onArticleCommentAreaStay", ArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onResetArticleCommentAreaStay", ResetArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN)}));
        register(new SimpleSubscriberInfo(CommentDetailFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentAddedEvent", CommentAddedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onResetArticleCommentAreaStay", ResetArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN)}));
        register(new SimpleSubscriberInfo(CommentDetailSubscriber.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentAddedEvent", CommentAddedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("handleCommentChangeEvent", CommentDetailFragment.CommentChangeEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onArticleCommentAreaStay", ArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onResetArticleCommentAreaStay", ResetArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN)}));
        // No thread mode is given, so EventBus uses POSTING: onCommentDetailDismiss runs
        // synchronously on whatever thread posts CommentDetailDismissEvent. CommentListView and
        // LikeListView below receive the same event on the main thread.
        register(new SimpleSubscriberInfo(CommentDetailView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentDetailDismiss", CommentDetailEvents.CommentDetailDismissEvent.class)}));
        // CommentListPresenter takes CommentListChangeEvent through
        // onCommentListCountUpdatedEvent, while CommentSectionFragment above takes it through
        // onCommentListChangeEvent. Both receive each post.
        register(new SimpleSubscriberInfo(CommentListPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("receiveCommentRemovedEvent", CommentRemovedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("receiveCommentAddedEvent", CommentAddedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("receiveCommentUpdatedEvent", CommentUpdatedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("receiveHideCardEvent", TimedCell.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListCountUpdatedEvent", CommentListChangeEvent.class, ThreadMode.MAIN)}));
        register(new SimpleSubscriberInfo(CommentListView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentDetailShowEvent", CommentDetailEvents.CommentDetailShowEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentDetailDismissEvent", CommentDetailEvents.CommentDetailDismissEvent.class, ThreadMode.MAIN)}));
        // LikeListView shows and hides on the same CommentDetailShowEvent and
        // CommentDetailDismissEvent as CommentListView, so one post toggles both.
        register(new SimpleSubscriberInfo(LikeListView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLikeListShow", CommentDetailEvents.CommentDetailShowEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onLikeListDismiss", CommentDetailEvents.CommentDetailDismissEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN)}));
        // onFavorClick and onDigClick receive favor and dig click events on the main thread.
        register(new SimpleSubscriberInfo(DetailToolbarView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onFavorClick", FavorClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onDigClick", DigClickEvent.class, ThreadMode.MAIN)}));
        // Like the CommentDetailView entry, this handler runs on the posting thread, whereas
        // AbsCommentListFragment receives CommentLikedListDismissEvent on the main thread.
        register(new SimpleSubscriberInfo(CommentLikedUserListView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLikedUserListDismiss", CommentLikedListDismissEvent.class)}));
        register(new SimpleSubscriberInfo(ChannelCategoryView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCategoryDraggingEvent", CategoryDraggingEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onChannelEditEvent", ChannelEditEvent.class, ThreadMode.MAIN)}));
    }

    /**
     * A second register for the same class would overwrite the first, since the map holds one
     * entry per class.
     */
    private static void register(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * Returns the entry for exactly cls, or null. A null result, such as for a subclass that is
     * not listed itself, makes EventBus gather that class's handlers by reflection instead.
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
