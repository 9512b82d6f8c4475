/*
 * Holds the views and per-page state for one detail page as public mutable fields with no methods,
 * so any code holding an instance reads and writes them directly.
 */
package com.ss.android.application.article.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.article.comment.CommentHelper;
import com.ss.android.application.article.detail.newdetail.InstantHelper;
import com.ss.android.application.article.detail.newdetail.InstantViewTouchMask;
import com.ss.android.application.article.detail.newdetail.SwipeInstantView;
import com.ss.android.application.article.video.api.VideoPlayer;
import com.ss.android.framework.hybird.SSWebView;
import com.ss.android.uilib.feed.adapter.FeedAdapter;

public class DetailViews {
    public View detailView;
    public SSWebView webView;
    public SSWebView ampWebView;
    public AbsDetailScrollView scrollView;
    public ListView listView;
    public ArticleInfoHolder actionHelper;
    public CommentHelper commentHelper;
    public String url;
    public boolean loaded;
    public boolean paused;
    public boolean finished;
    public FeedAdapter feedAdapter;
    /**
     * Obtained from ServiceLocator when the object is constructed, so VideoCommonService must
     * already be registered before any instance is created.
     */
    public VideoPlayer videoPlayer = ServiceLocator.getService(VideoCommonService.class).getVideoPlayer();
    public InstantHelper instantHelper;
    public SwipeInstantView swipeInstantView;
    public InstantViewTouchMask touchMask;
    public ViewGroup container;
    /**
     * The four fields below start out false or zero and change only when outside code assigns
     * them.
     */
    public boolean scrollable = false;
    public boolean pinned = false;
    public int retryCount = 0;
    public boolean ready = false;
}
