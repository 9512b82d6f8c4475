/*
 * Builds and fills the info section under an article detail page: the digg, bury and favor action
 * bar, the keyword chips, the related-article list with its load-more footer, the subscribe card,
 * the comment entry or sofa, and the top and bottom ads. The constructor looks up the views once
 * from rootView and outerView. bindArticle stores the article. bindInfo stores the detail info and
 * the EventSender, then runs the related list through filterRelatedNews, balanceRelatedNews and
 * showRelatedNews. The digg, bury and favor updates do nothing until both article and info are
 * set, and bindAds reads the EventSender reference without a null check, so bindInfo must come
 * first. Related items are inflated by RelatedItemFactory through a callback that appends each
 * view to relatedList and keeps every ad view it creates in adViews, so destroyAds can release
 * them with the top and bottom ads.
 */
package com.ss.android.application.article.detail;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bytedance.i18n.business.framework.legacy.service.constants.BuildFlags;
import com.bytedance.i18n.business.framework.legacy.service.settings.FeedSettingsService;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.EventSender;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.event.AppEvents;
import com.ss.android.application.app.schema.SchemaHandler;
import com.ss.android.framework.setting.AppSettings;
import com.ss.android.application.app.view.ActionAnimHelper;
import com.ss.android.application.article.ad.model.ad.AdModel;
import com.ss.android.application.article.ad.util.AdBindingUtils;
import com.ss.android.application.article.ad.view.compound.CommonAdView;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleStyleUtils;
import com.ss.android.application.article.article.CountFormatter;
import com.ss.android.application.article.detail.newdetail.DetailInfoLayouts;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.topbuzz.feed.base.settings.FeedSettings;
import com.ss.android.topbuzz.feed.base.settings.FeedSettingsProvider;
import com.ss.android.uilib.ThrottledClickListener;
import com.ss.android.uilib.base.CircularProgressView;
import com.ss.android.uilib.base.HorizontalFlowLayout;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.base.ShiningView;
import com.ss.android.uilib.base.SimpleDetailActionItemView;
import com.ss.android.uilib.utils.VerifyViewUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.app.AppUrlUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.collection.AdViewCollection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ArticleInfoHolder {
    /**
     * Plays the action animation when a digg or bury is shown as selected and the caller asks for
     * animation.
     */
    private ActionAnimHelper actionAnimHelper;
    /**
     * Detail data set by bindInfo. While it is null the action-view updates return early and
     * bindArticle hides the related list.
     */
    public ArticleDetailInfo info;
    public Article article;
    /**
     * Weak reference to the EventSender, created in bindInfo and null before it. Click handlers
     * read it, and ads are bound to it. The related list includes ad items only while it still
     * resolves.
     */
    WeakReference<EventSender> activityRef;
    final int layoutMode;
    /**
     * On the second page, keywords are not bound, the related title keeps its normal case, and the
     * second-page balance switch is used.
     */
    private boolean isSecondPage;
    /**
     * The four paddings are not applied here; they are passed to every RelatedNewsHolder built for
     * a related item.
     */
    final int padLeft;
    final int padTop;
    ColorFilter tintFilter;
    final int padRight;
    final int padBottom;
    final AppCore appCore;
    final Activity activity;
    final LayoutInflater inflater;
    public final View rootView;
    public final View outerView;
    public LinearLayout relatedList;
    public SSImageView subscribeIcon;
    public TextView subscribeTitle;
    public TextView subscribeFollow;
    public View subscribeLayout;
    public TextView followsCountText;
    /**
     * The four save-video views are looked up only when this is true, so they stay null otherwise.
     */
    public boolean isSaveVideoEnabled;
    public SSTextView localInfoView;
    public CircularProgressView loadingProgressView;
    public View saveVideoView;
    public SSImageView saveVideoIcon;
    public View saveVideoProgress;
    public TextView saveVideoText;
    public HorizontalFlowLayout keywordsLayout;
    private String commentHint;
    public SSImageView commentAvatar;
    public TextView commentTitle;
    public SimpleDetailActionItemView digView;
    public ShiningView shiningView;
    public SimpleDetailActionItemView buryView;
    public SimpleDetailActionItemView favorView;
    public ViewGroup topAdContainer;
    public ViewGroup bottomAdContainer;
    public View commentEntry;
    public View sofaView;
    public View relatedDivider;
    public ViewGroup relatedContainer;
    public View likeShareContainer;
    public TextView loadMoreText;
    public SSImageView loadMoreArrow;
    public RelativeLayout loadMoreSection;
    /**
     * The bottom and top ad views are replaced with new instances by resetAdViews, so other code
     * must read them through these fields and not keep its own copy.
     */
    public CommonAdView bottomAdView;
    public CommonAdView topAdView;
    /**
     * Ad views created inside the related list, kept only so destroyAds can call onDestroy on each
     * one.
     */
    private AdViewCollection<CommonAdView> adViews = new AdViewCollection<>();

    /**
     * Created on first use in showRelatedNews and reused for every later inflation.
     */
    private RelatedItemFactory relatedItemFactory;
    /**
     * Follower and post counts copied from the SubscribeItem in bindSubscribe; onFollowChanged
     * then adjusts the follower count locally.
     */
    private long followerCount;
    private long postCount;
    /**
     * Set by each showRelatedNews call to whether it had at least one item to show; bindInfo reads
     * it to decide whether to show the load-more footer.
     */
    private boolean hasMoreRelated = false;
    /**
     * Read only in bindArticle, so it must be set before that call for the local-info row to
     * appear.
     */
    public boolean showLocalInfo = false;

    /**
     * showCommentEntry decides which outer view becomes sofaView: the bottom space under the
     * comment entry when it is true, otherwise sofa_layout.
     */
    public ArticleInfoHolder(Activity activity, LayoutInflater inflater, View rootView, View outerView,
                             int padLeft, int padTop, int padRight, int padBottom,
                             int layoutMode, boolean isSecondPage, boolean showCommentEntry, boolean isSaveVideoEnabled) {
        this.activity = activity;
        appCore = AppCore.getInstance();
        this.inflater = inflater;
        this.rootView = rootView;
        this.outerView = outerView;
        this.padLeft = padLeft;
        this.padTop = padTop;
        this.padRight = padRight;
        this.padBottom = padBottom;
        this.layoutMode = layoutMode;
        tintFilter = AppCore.getNightModeFilter();
        this.isSecondPage = isSecondPage;
        this.isSaveVideoEnabled = isSaveVideoEnabled;
        localInfoView = (SSTextView) rootView.findViewById(R.id.bottom_local_info);
        // VectorDrawableCompat.create can return null, hence the checks. Each icon is mutated
        // before tinting so the tint stays on this copy and does not reach the drawable's shared
        // constant state.
        VectorDrawableCompat localIcon = VectorDrawableCompat.create(activity.getResources(),
                R.drawable.vector_tab_local, null);
        if (localIcon != null) {
            localIcon.mutate();
            localIcon.setTint(activity.getResources().getColor(R.color.C7_test));
        }
        VectorDrawableCompat arrowIcon = VectorDrawableCompat.create(activity.getResources(),
                R.drawable.vector_detail_arrow, null);
        if (arrowIcon != null) {
            arrowIcon.mutate();
            arrowIcon.setTint(activity.getResources().getColor(R.color.C7_test));
        }
        // The pin icon goes at the start of the local-info text and the arrow at the end.
        localInfoView.setCompoundDrawablesWithIntrinsicBounds(localIcon, null, arrowIcon, null);
        keywordsLayout = (HorizontalFlowLayout) rootView.findViewById(R.id.relevant_keywords);
        likeShareContainer = DetailInfoLayouts.inflateActionBar(
                (LinearLayout) rootView.findViewById(R.id.like_share_layout_container), this.isSaveVideoEnabled);
        digView = (SimpleDetailActionItemView) rootView.findViewById(R.id.detail_dig_view);
        buryView = (SimpleDetailActionItemView) rootView.findViewById(R.id.detail_bury_view);
        favorView = (SimpleDetailActionItemView) rootView.findViewById(R.id.detail_favor_view);
        if (this.isSaveVideoEnabled) {
            saveVideoView = rootView.findViewById(R.id.detail_save_video);
            saveVideoIcon = (SSImageView) rootView.findViewById(R.id.detail_save_video_icon);
            saveVideoProgress = rootView.findViewById(R.id.detail_save_video_progress);
            saveVideoText = (TextView) rootView.findViewById(R.id.detail_save_video_text);
        }
        relatedContainer = (ViewGroup) rootView.findViewById(R.id.related_news_layout);
        relatedList = (LinearLayout) rootView.findViewById(R.id.related_news);
        loadMoreText = (TextView) rootView.findViewById(R.id.footer_load_more);
        loadMoreArrow = (SSImageView) rootView.findViewById(R.id.arrow_down);
        loadMoreSection = (RelativeLayout) rootView.findViewById(R.id.footer_load_more_section);
        topAdContainer = (ViewGroup) rootView.findViewById(R.id.ad_container_top);
        topAdView = (CommonAdView) rootView.findViewById(R.id.detail_ad_holder);
        bottomAdContainer = (ViewGroup) rootView.findViewById(R.id.ad_container_bottom);
        bottomAdView = (CommonAdView) rootView.findViewById(R.id.detail_ad_holder_bottom);
        relatedDivider = rootView.findViewById(R.id.related_header_divider);
        // The hint comes from app settings and falls back to the write_comment string when the
        // setting is null or empty.
        if (showCommentEntry) {
            commentHint = AppSettings.getInstance().commentHintSetting.getValue();
            if (TextUtils.isEmpty(commentHint)) {
                commentHint = activity.getString(R.string.write_comment);
            }
            commentEntry = outerView.findViewById(R.id.comment_head_entry);
            commentEntry.setVisibility(View.VISIBLE);
            ((TextView) commentEntry.findViewById(R.id.header_text_hint)).setText(commentHint);
            commentAvatar = (SSImageView) commentEntry.findViewById(R.id.avatar_icon);
            // The user's avatar is loaded only for a logged-in user; otherwise the avatar view
            // keeps whatever the layout gives it.
            if (SpipeData.getInstance().isLogin()) {
                commentAvatar.getImageLoader().placeholder(Integer.valueOf(R.drawable.pic_face))
                        .load(SpipeData.getInstance().getAvatarUrl());
            }
            sofaView = outerView.findViewById(R.id.comment_head_entry_bottom_space);
        } else {
            sofaView = outerView.findViewById(R.id.sofa_layout);
        }
        commentTitle = (TextView) outerView.findViewById(R.id.comment_title_text);
        TextView relatedTitle = (TextView) rootView.findViewById(R.id.related_title_text);
        // The uppercase related title is applied only on the first page, and only when feed
        // settings ask for it.
        if (FeedSettingsProvider.Companion.getInstance().isRelatedTitleUppercase() && !isSecondPage) {
            relatedTitle.setText(R.string.article_related_uppercase);
        }
        actionAnimHelper = new ActionAnimHelper(activity);
    }

    /**
     * Stores the article and rebinds the action bar, passing whether the article's source matches
     * facebook_story. When info is missing or belongs to another group id, the related list and
     * sofa are hidden, because any items shown would belong to a different article. A comment ban
     * forces the sofa into its banned state. The digg view is then refreshed without animation.
     */
    public void bindArticle(Article article) {
        this.article = article;
        DetailInfoLayouts.bindActionBar(likeShareContainer, this.isSaveVideoEnabled,
                ArticleStyleUtils.matchesSource(article, "facebook_story"));
        ArticleDetailInfo detailInfo = info;
        if (detailInfo == null || article == null || detailInfo.groupId != article.mGroupId) {
            relatedContainer.setVisibility(View.GONE);
            View sofa = sofaView;
            if (sofa != null) {
                sofa.setVisibility(View.GONE);
            }
        }
        if (this.article != null && this.article.isCommentBanned()) {
            updateSofa(true);
        }
        updateDiggView(false);
        // The local-info row is shown only when showLocalInfo is set and the display tag has a
        // non-empty name with type "city". The tag name is inserted into the local_info_read_more
        // format string. The early return skips the hide at the end; every other case hides the
        // row.
        if (showLocalInfo) {
            Article current = this.article;
            if (current != null && current.displayTag != null && !TextUtils.isEmpty(current.displayTag.getName())
                    && TextUtils.equals("city", current.displayTag.getType())) {
                ViewUtils.setVisibility(localInfoView, View.VISIBLE);
                String tagName = current.displayTag.getName();
                String text = String.format(activity.getResources()
                        .getString(R.string.local_info_read_more), tagName);
                localInfoView.setText(text);
                return;
            }
        }
        ViewUtils.setVisibility(localInfoView, View.GONE);
    }

    /**
     * When banComment is true, the sofa is shown and disabled, the sofa text is hidden and the ban
     * text is shown; the article is not read in this case. When banComment is false and the
     * comment count is zero or below, the sofa and its text are hidden and the sofa is re-enabled.
     * When banComment is false and there are comments, the sofa's own visibility is left as it is,
     * the sofa text is shown and the ban text hidden. The false case reads article.mCommentCount,
     * so it needs a bound article.
     */
    public void updateSofa(boolean banComment) {
        View sofa = sofaView;
        if (sofa != null) {
            View sofaText = sofa.findViewById(R.id.sofa_text);
            View banCommentText = sofaView.findViewById(R.id.sofa_ban_comment_text);
            if (banComment) {
                ViewUtils.setVisibility(sofaView, View.VISIBLE);
            }
            if (!banComment && article.mCommentCount <= 0) {
                ViewUtils.setVisibility(sofaView, View.GONE);
                ViewUtils.setVisibility(sofaText, View.GONE);
                sofaView.setEnabled(true);
            } else {
                ViewUtils.setVisibility(sofaText, banComment ? View.GONE : View.VISIBLE);
                ViewUtils.setVisibility(banCommentText, !banComment ? View.GONE : View.VISIBLE);
                sofaView.setEnabled(!banComment);
            }
        }
    }

    public void setSofaVisible(boolean visible) {
        View sofa = sofaView;
        if (sofa != null) {
            sofa.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns without change until both info and article are set. Selection follows mUserDigg, and
     * the animation plays only when animate is true and the user has dugg. A positive count is
     * shown through CountFormatter; zero or a negative count shows the action_forall_digg_empty
     * string instead.
     */
    void updateDiggView(boolean animate) {
        if (info == null) {
            return;
        }
        Article current = article;
        if (current == null) {
            return;
        }
        digView.setSelected(current.mUserDigg);
        if (article.mUserDigg && animate) {
            actionAnimHelper.playAnim(activity);
        }
        int mDiggCount = article.mDiggCount;
        digView.setText(mDiggCount > 0 ? CountFormatter.format(activity, mDiggCount)
                : activity.getString(R.string.action_forall_digg_empty));
    }

    /**
     * Mirrors updateDiggView for the bury action: selection follows mUserBury, and a count of zero
     * or below shows the action_forall_bury_empty string.
     */
    void updateBuryView(boolean animate) {
        if (info == null) {
            return;
        }
        Article current = article;
        if (current == null) {
            return;
        }
        buryView.setSelected(current.mUserBury);
        if (article.mUserBury && animate) {
            actionAnimHelper.playAnim(activity);
        }
        int mBuryCount = article.mBuryCount;
        buryView.setText(mBuryCount > 0 ? CountFormatter.format(activity, mBuryCount)
                : activity.getString(R.string.action_forall_bury_empty));
    }

    /**
     * Unlike digg and bury, the animate flag goes straight to the favor view's setSelectedState,
     * and no count is shown.
     */
    void updateFavorView(boolean animate) {
        if (info == null) {
            return;
        }
        Article current = article;
        if (current == null) {
            return;
        }
        favorView.setSelectedState(current.mUserRepin, animate);
    }

    /**
     * Digg visibility follows info.showDigg, and the whole like and share container then copies
     * the digg view's visibility, so hiding digg hides the entire action bar. All three action
     * views are refreshed without animation.
     */
    private void updateActionBar() {
        ArticleDetailInfo detailInfo = info;
        if (detailInfo == null) {
            return;
        }
        boolean showDigg = detailInfo.showDigg;
        ViewUtils.setVisibility(digView, showDigg ? View.VISIBLE : View.GONE);
        updateDiggView(false);
        updateBuryView(false);
        updateFavorView(false);
        if (digView.getVisibility() != View.VISIBLE) {
            likeShareContainer.setVisibility(View.GONE);
        } else {
            likeShareContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setRelatedNewsVisibility(boolean visible) {
        Logger.v("CommentRelated", "ArticleInfoHolder setRelatedNewsVisibility: " + visible);
        int visibility = visible ? View.VISIBLE : View.GONE;
        ViewUtils.setVisibility(relatedContainer, visibility);
    }

    /**
     * Keeps only article and ad items, in their original order. The list inside info is rewritten
     * in place, so balancing, showing and the load-more click all see the filtered list.
     */
    private void filterRelatedNews(ArticleDetailInfo detailInfo) {
        List<RelatedItem> list = new ArrayList<>();
        for (RelatedItem item : detailInfo.relatedNews) {
            if (!item.isArticle() && !item.isAd()) {
                continue;
            }
            list.add(item);
        }
        detailInfo.relatedNews.clear();
        detailInfo.relatedNews.addAll(list);
    }

    // Drops the last image item when the image items are odd, so they show in pairs.
    private void balanceRelatedNews(ArticleDetailInfo detailInfo) {
        if (!isBalanceEnabled()) {
            return;
        }
        // Items weighted -1 are dropped even when the image count is already even. lastImageIndex
        // points into the kept list, not the original one. Example with weights 1, 0, 1, -1, 1:
        // four items are kept, the sum is 3 and lastImageIndex is 3, so the final image item is
        // removed and three items remain. With balancing off this method returns first, and
        // unweighted items stay in the list.
        List<RelatedItem> list = new ArrayList<>();
        int weightSum = 0;
        int lastImageIndex = -1;
        int keptCount = 0;
        for (int index = 0; index < detailInfo.relatedNews.size(); index++) {
            RelatedItem item = detailInfo.relatedNews.get(index);
            int weight = getImageWeight(item);
            if (-1 != weight) {
                list.add(item);
                keptCount++;
                weightSum += weight;
                if (weight != 0) {
                    lastImageIndex = keptCount - 1;
                }
            }
        }
        if (weightSum % 2 != 0 && lastImageIndex >= 0 && lastImageIndex < list.size()) {
            list.remove(lastImageIndex);
        }
        detailInfo.relatedNews.clear();
        detailInfo.relatedNews.addAll(list);
        Logger.d("MY_TEST", "relatedNews.size() ==" + detailInfo.relatedNews.size());
    }

    /**
     * Hides the related list before anything else, so a null info leaves it hidden. Each call
     * creates a new weak reference to the given EventSender. The related list is filtered, then
     * balanced, then shown up to relatedShowCount; a count of zero or below means no limit.
     */
    public void bindInfo(ArticleDetailInfo info, View.OnClickListener itemClickListener,
                         View.OnClickListener loadMoreListener, EventSender eventSender) {
        this.info = info;
        AdBindingUtils.bindArticle(this.info, article);
        activityRef = new WeakReference<>(eventSender);
        setRelatedNewsVisibility(false);
        if (info == null) {
            return;
        }
        if (!isSecondPage) {
            bindKeywords(info.keywords);
        }
        updateActionBar();
        filterRelatedNews(info);
        int showCount;
        if (info.relatedShowCount > 0) {
            showCount = info.relatedShowCount;
        } else {
            showCount = Integer.MAX_VALUE;
        }
        Logger.d("MY_TEST", "info.relatedNews.size() ==" + info.relatedNews.size());
        balanceRelatedNews(info);
        showRelatedNews(info, itemClickListener, showCount);
        // The footer appears only when something was shown and the list is longer than the limit.
        // Example: a limit of 3 with 5 items shows 3 and the footer. A click then continues from
        // the current child count and adds items 4 and 5, and hides the footer. loadMoreListener
        // is posted to the clicked view's queue instead of being called inside this click.
        if (hasMoreRelated && showCount < info.relatedNews.size()) {
            String string = activity.getResources().getString(R.string.related_load_more);
            loadMoreText.setText(string);
            loadMoreSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventSender sender;
                    if (activityRef != null) {
                        sender = activityRef.get();
                    } else {
                        sender = null;
                    }
                    if (sender != null) {
                        sender.sendEvent(new AppEvents.RelatedLoadMoreClickEvent(), null, null);
                    }
                    showRelatedNews(info, itemClickListener, Integer.MAX_VALUE);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadMoreListener != null) {
                                loadMoreListener.onClick(view);
                            }
                        }
                    });
                    ViewUtils.setVisibility(loadMoreSection, View.GONE);
                }
            });
            ViewUtils.setVisibility(loadMoreSection, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(loadMoreSection, View.GONE);
        }
    }

    /**
     * Each word becomes a TextView with the ActionFeed style, the keyword background and 12dp by
     * 10dp padding, and the flow layout is capped at keywords.maxLines. Views are appended to
     * keywordsLayout without clearing it first. A click sends the search-word stat with the word's
     * 1-based rank, opens the word's schema, then sends KeywordClickEvent if the EventSender is
     * still alive. The layout is hidden when there are no words.
     */
    private void bindKeywords(ArticleKeywords keywords) {
        if (keywords != null && keywords.words != null && keywords.words.size() > 0) {
            keywordsLayout.setMaxLine(keywords.maxLines);
            int index = 0;
            while (index < keywords.words.size()) {
                int rank = index + 1;
                ArticleKeywords.Word word = keywords.words.get(index);
                TextView view = new TextView(activity);
                ViewUtils.setTextAppearance(activity, view, R.style.ActionFeed);
                view.setText(word.text);
                view.setBackgroundResource(R.drawable.bg_article_keyword);
                view.setPadding((int) ViewUtils.dp2px(activity, 12),
                        (int) ViewUtils.dp2px(activity, 10), (int) ViewUtils.dp2px(activity, 12),
                        (int) ViewUtils.dp2px(activity, 10));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        sendKeywordClickEvent(rank, word.text);
                        SchemaHandler.getInstance().open(activity, word.schema, null);
                        EventSender sender;
                        if (activityRef != null) {
                            sender = activityRef.get();
                        } else {
                            sender = null;
                        }
                        if (sender != null) {
                            sender.sendEvent(new AppEvents.KeywordClickEvent(), null, null);
                        }
                    }
                });
                keywordsLayout.addView(view);
                index = rank;
            }
            ViewUtils.setVisibility(keywordsLayout, View.VISIBLE);
            return;
        }
        ViewUtils.setVisibility(keywordsLayout, View.GONE);
    }

    /**
     * Must run before bindSubscribe; until it does, subscribeLayout is null and bindSubscribe
     * returns early.
     */
    public void initSubscribeViews(View view) {
        subscribeLayout = view.findViewById(R.id.subscribe_layout);
        subscribeIcon = (SSImageView) view.findViewById(R.id.subscribe_icon);
        shiningView = (ShiningView) view.findViewById(R.id.shining_view);
        subscribeTitle = (TextView) view.findViewById(R.id.subscribe_title);
        loadingProgressView = (CircularProgressView) view.findViewById(R.id.loading_progress_view);
        subscribeFollow = (TextView) view.findViewById(R.id.subscribe_follow);
        followsCountText = (TextView) view.findViewById(R.id.follows_and_post_count);
    }

    /**
     * Follow state is read from info, so info must be set. Following shows subscribe_following,
     * selected, in color C3; otherwise it shows subscribe_follow in white. The counts are copied
     * into fields so onFollowChanged can adjust them.
     */
    public void bindSubscribe(SubscribeItem item) {
        if (item == null) {
            return;
        }
        View layout = subscribeLayout;
        if (layout == null) {
            return;
        }
        ViewUtils.setVisibility(layout, View.VISIBLE);
        subscribeTitle.setText(item.getName());
        subscribeFollow.setText(info.isFollowing ? R.string.subscribe_following : R.string.subscribe_follow);
        subscribeFollow.setSelected(info.isFollowing);
        subscribeFollow.setTextColor(info.isFollowing ? ContextCompat.getColor(activity, R.color.C3_test) : Color.WHITE);
        followerCount = item.getFollowerCount();
        postCount = item.getPostCount();
        updateCounts(followerCount, postCount);
        VerifyViewUtils.bindVerify(shiningView, item.getVerifyInfo());
        subscribeIcon.getImageLoader().placeholder(Integer.valueOf(R.drawable.pic_face)).load(item.getAvatarUrl());
    }

    /**
     * Negative counts are clamped to zero before formatting. Example: -3 followers and 12 posts go
     * into followers_count_and_posts_count as the formatted 0 and 12. Nothing happens while
     * followsCountText is still null.
     */
    private void updateCounts(long followers, long posts) {
        if (followsCountText != null && activity != null) {
            long followersValue = Math.max(0L, followers);
            long postsValue = Math.max(0L, posts);
            String followersText = CountFormatter.format(activity, followersValue);
            String postsText = CountFormatter.format(activity, postsValue);
            String text = String.format(activity.getString(R.string.followers_count_and_posts_count),
                    followersText, postsText);
            followsCountText.setText(text);
        }
    }

    /**
     * Adds or removes one follower from the stored count. Example: 10 becomes 9 on unfollow. If
     * the count goes below zero, the field keeps the negative value, but updateCounts displays 0.
     */
    public void onFollowChanged(boolean followed) {
        followerCount += (long) (followed ? 1 : -1);
        updateCounts(followerCount, postCount);
    }

    /**
     * The keyword text fills both the query and the word content. The source is fixed to
     * article_tag, the search id to "0" and the word type to normal.
     */
    void sendKeywordClickEvent(int mRank, String mQuery) {
        StatEvents.SearchWordClickEvent event = new StatEvents.SearchWordClickEvent();
        event.mQuery = mQuery;
        event.mSearchSource = "article_tag";
        event.mRank = mRank;
        event.mSearchId = "0";
        event.mWordContent = mQuery;
        event.mWordType = "normal";
        EventTracker.sendEvent(event);
    }

    /**
     * Reports one keyword module with a fixed module rank of 1, item type word and an empty query.
     */
    void sendKeywordModuleShowEvent(int mItemNum, String mSearchSource) {
        StatEvents.SearchModuleShowEvent event = new StatEvents.SearchModuleShowEvent();
        event.mItemType = "word";
        event.mItemNum = mItemNum;
        event.mModuleRank = 1;
        event.mQuery = "";
        event.mSearchSource = mSearchSource;
        EventTracker.sendEvent(event);
    }

    /**
     * count is clamped to the list size, then one event is sent per word with a 1-based rank.
     * Example: count 5 with 3 words sends ranks 1 to 3. The chained assignment sets the event rank
     * and the next loop index together.
     */
    void sendKeywordShowEvents(ArrayList<ArticleKeywords.Word> words, int count) {
        if (count > words.size()) {
            count = words.size();
        }
        int next;
        for (int index = 0; index < count; index = next) {
            StatEvents.SearchWordShowEvent event = new StatEvents.SearchWordShowEvent();
            event.mSearchSource = "article_tag";
            event.mQuery = "";
            next = event.mRank = index + 1;
            event.mSearchId = "0";
            event.mWordType = "normal";
            event.mWordContent = words.get(index).text;
            EventTracker.sendEvent(event);
        }
    }

    /**
     * Inflates only the positions from the current child count up to the number to show, so items
     * already in relatedList are not rebuilt. Example: 2 children, an unlimited count and 5 items
     * inflate positions 2 to 4. When nothing is to be shown, the container is hidden and
     * hasMoreRelated becomes false. When new items follow existing ones, the last existing child
     * gets its bottom divider if it is an ad view.
     */
    void showRelatedNews(ArticleDetailInfo info, View.OnClickListener itemClickListener, int showCount) {
        int childCount = relatedList.getChildCount();
        int min = Math.min(showCount, info.relatedNews.size());
        hasMoreRelated = min > 0;
        setRelatedNewsVisibility(hasMoreRelated);
        if (!hasMoreRelated) {
            return;
        }
        int max = Math.max(childCount, min);
        if (childCount < max && childCount > 0) {
            View lastChild = relatedList.getChildAt(childCount - 1);
            if (lastChild instanceof CommonAdView) {
                ((CommonAdView) lastChild).setBottomDividerVisible(true);
            }
        }
        if (this.relatedItemFactory == null) {
            this.relatedItemFactory = new RelatedItemFactory(activity);
        }
        // One throttled wrapper around itemClickListener is shared by every item inflated in this
        // call.
        ThrottledClickListener clickListener = new ThrottledClickListener(500L) {
            @Override
            public void onClicked(View view) {
                itemClickListener.onClick(view);
            }
        };
        FeedSettings settings = FeedSettingsProvider.Companion.getInstance();
        for (; childCount < max; childCount++) {
            RelatedItem item = info.relatedNews.get(childCount);
            // Ad items are inflated only while the EventSender reference still resolves; an
            // article item uses the large item type when it has a large image, else the small
            // type. position is copied so each callback binds its own index.
            if (childCount < min && (item.isArticle() || item.isAd() && activityRef.get() != null)) {
                boolean largeImage = hasLargeImage(item.article);
                boolean showAd;
                if (item.isAd() && activityRef.get() != null) {
                    showAd = true;
                } else {
                    showAd = false;
                }
                int itemType = largeImage ? settings.getRelatedLargeItemType() : settings.getRelatedSmallItemType();
                int position = childCount;
                relatedItemFactory.inflate(!showAd, itemType, relatedList,
                        (view, inflatedType, parent) -> onRelatedItemInflated(clickListener, position, item, showAd,
                                info, view, inflatedType, parent));
            }
        }
    }

    /**
     * Skips the item when the activity is finishing or destroyed. If isDestroyed throws, the error
     * is swallowed and the item is still added. An inflated view is appended with a
     * RelatedNewsHolder as its tag and its video is preloaded. A null view for an ad item instead
     * creates a CommonAdView, adds it at height 1, binds the ad and records the view in adViews.
     */
    private void onRelatedItemInflated(ThrottledClickListener clickListener, int position, RelatedItem item,
                                       boolean showAd, ArticleDetailInfo detailInfo, View view, int itemType,
                                       ViewGroup parent) {
        Activity currentActivity = activity;
        if (currentActivity != null && !currentActivity.isFinishing()) {
            try {
                if (activity.isDestroyed()) {
                    return;
                }
            } catch (Error | Exception e) {}
            if (view != null) {
                addRelatedView(view, false);
                RelatedNewsHolder holder = new RelatedNewsHolder(activity, padLeft, padTop, padRight, padBottom);
                holder.bindView(view);
                view.setTag(holder);
                view.setOnClickListener(clickListener);
                holder.bind(position, item.article);
                preloadVideo(item.article);
            } else if (showAd) {
                RelatedItem adItem = detailInfo.relatedNews.get(position);
                CommonAdView adView = new CommonAdView(activity);
                addRelatedView(adView, true);
                adView.bindAd((AdModel) adItem.ad, activityRef.get());
                adViews.add(adView);
            }
        }
    }

    private boolean hasLargeImage(Article relatedArticle) {
        return RelatedNewsHolder.getLargeImage(relatedArticle) != null;
    }

    /**
     * Each added view gets a freshly generated id before it is appended.
     */
    private void addRelatedView(View view, boolean isAd) {
        if (relatedList != null && view != null) {
            view.setId(ViewUtils.generateViewId());
            relatedList.addView(view, buildLayoutParams(view, isAd));
        }
    }

    /**
     * Ad views start one pixel tall and other items wrap their content; a null view gets null
     * params.
     */
    private ViewGroup.LayoutParams buildLayoutParams(View view, boolean isAd) {
        if (view != null) {
            int height = isAd ? 1 : ViewGroup.LayoutParams.WRAP_CONTENT;
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        return null;
    }

    /**
     * Uses the settings service flag when the build routes settings through it; otherwise it uses
     * AppCore's first-page or second-page switch.
     */
    private boolean isBalanceEnabled() {
        if (BuildFlags.USE_SETTINGS_SERVICE) {
            return ServiceLocator.getService(FeedSettingsService.class).isRelatedBalanceEnabled();
        }
        return isSecondPage ? AppCore.getInstance().isRelatedBalanceEnabledSecondPage()
                : AppCore.getInstance().isRelatedBalanceEnabled();
    }

    // -1: not shown, 0: ad, 1: item with an image or video.
    private int getImageWeight(RelatedItem item) {
        // The ad check comes before the image checks, so an ad weighs 0 even without images, but
        // only when item.article is non-null. A video gives weight 1 even for a non-article item.
        // An article without video needs a large image, a middle image or a non-empty image list
        // to weigh 1.
        if (item != null && item.article != null) {
            Article related = item.article;
            if (item.isAd()) {
                return 0;
            }
            if (!related.hasVideo() && (!item.isArticle() || related.mLargeImage == null && related.mMiddleImage == null
                    && (related.mImageInfoList == null || related.mImageInfoList.isEmpty()))) {
                return -1;
            }
            return 1;
        }
        return -1;
    }

    /**
     * Two independent preloads may run for the same article. The first fetches a play URL
     * asynchronously and preloads with it only if the URL is valid; errors and completion are
     * ignored. The second, when preloading is enabled and the video already has a play URL and a
     * non-empty URL list, preloads by video key directly.
     */
    private void preloadVideo(Article relatedArticle) {
        if (relatedArticle != null && relatedArticle.mVideo.isValid()) {
            ServiceLocator.getService(VideoCommonService.class).getPlayUrlProvider().fetchPlayUrl(relatedArticle)
                    .subscribe(new rx.Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            onUrl((String) o);
                        }

                        public void onUrl(String url) {
                            if (AppUrlUtils.isValidUrl(url)) {
                                ServiceLocator.getService(VideoCommonService.class).getPreloader()
                                        .preload(relatedArticle.getVideoKey(), url);
                            }
                        }

                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {}
                    });
            if (ServiceLocator.getService(VideoCommonService.class).getPreloadConfig().isEnabled()
                    && relatedArticle.mVideo.hasPlayUrl() && relatedArticle.mVideo.urlList != null
                    && !relatedArticle.mVideo.urlList.isEmpty()) {
                ServiceLocator.getService(VideoCommonService.class).getPreloader().preload(relatedArticle.getVideoKey());
            }
        }
    }

    /**
     * Binds the top and bottom ads from info only while the EventSender is alive, and only for a
     * side that has both a view and an ad.
     */
    public void bindAds() {
        EventSender sender = activityRef.get();
        if (sender != null) {
            ArticleDetailInfo detailInfo = info;
            if (detailInfo != null) {
                if (topAdView != null && detailInfo.topAd != null) {
                    topAdView.bindAd((AdModel) info.topAd, sender);
                }
                if (bottomAdView != null && info.bottomAd != null) {
                    bottomAdView.bindAd((AdModel) info.bottomAd, sender);
                }
            }
        }
    }

    /**
     * Releases the two fixed ad views and every ad view created in the related list.
     */
    public void destroyAds() {
        CommonAdView top = topAdView;
        if (top != null) {
            top.onDestroy();
        }
        CommonAdView bottom = bottomAdView;
        if (bottom != null) {
            bottom.onDestroy();
        }
        for (CommonAdView view : adViews) {
            if (view != null) {
                view.onDestroy();
            }
        }
    }

    /**
     * This and the three methods after it forward show and hide to the current top or bottom ad
     * view, doing nothing when the field is null.
     */
    public void onTopAdShow() {
        CommonAdView top = topAdView;
        if (top != null) {
            top.onShow();
        }
    }

    public void onTopAdHide() {
        CommonAdView top = topAdView;
        if (top != null) {
            top.onHide();
        }
    }

    public void onBottomAdShow() {
        CommonAdView bottom = bottomAdView;
        if (bottom != null) {
            bottom.onShow();
        }
    }

    public void onBottomAdHide() {
        CommonAdView bottom = bottomAdView;
        if (bottom != null) {
            bottom.onHide();
        }
    }

    /**
     * Reports every chip in keywordsLayout, including any beyond the line cap;
     * reportVisibleKeywordsShow counts only the visible ones.
     */
    public void reportKeywordsLayoutShow() {
        if (keywordsLayout != null) {
            WeakReference<EventSender> reference = activityRef;
            EventSender sender;
            if (reference != null) {
                sender = reference.get();
            } else {
                sender = null;
            }
            if (sender != null) {
                AppEvents.KeywordsShowEvent event = new AppEvents.KeywordsShowEvent();
                event.mEntitiesCount = keywordsLayout.getChildCount();
                sender.sendEvent(event, null, null);
            }
        }
    }

    /**
     * Posted to keywordsLayout so the visible chip count is read later on the UI thread, after the
     * flow layout has placed the chips. That count is then used for both the module event and the
     * per-word events.
     */
    public void reportVisibleKeywordsShow() {
        ArticleDetailInfo detailInfo = info;
        if (detailInfo != null && detailInfo.keywords != null && info.keywords.words != null
                && info.keywords.words.size() > 0) {
            keywordsLayout.post(new Runnable() {
                @Override
                public void run() {
                    int visibleChildCount = keywordsLayout.getVisibleChildCount();
                    sendKeywordModuleShowEvent(visibleChildCount, "article_tag");
                    sendKeywordShowEvents(info.keywords.words, visibleChildCount);
                }
            });
        }
    }

    /**
     * The outer view and the root view each have their own contents_wrapper; this method and
     * setContentsVisibility each act on only one of them.
     */
    public void setOuterContentsVisibility(int visibility) {
        ViewUtils.setVisibility(outerView.findViewById(R.id.contents_wrapper), visibility);
    }

    public void setContentsVisibility(int visibility) {
        ViewUtils.setVisibility(rootView.findViewById(R.id.contents_wrapper), visibility);
    }

    public void setSubscribeLayoutVisibility(int visibility) {
        ViewUtils.setVisibility(subscribeLayout, visibility);
    }

    /**
     * Destroys and removes each current ad view, then adds a fresh one-pixel CommonAdView to its
     * container and stores it in the field, so a later bindAds binds the new views. Both
     * containers must have been found by the constructor.
     */
    public void resetAdViews() {
        CommonAdView top = topAdView;
        if (top != null) {
            top.onDestroy();
            topAdContainer.removeView(topAdView);
        }
        topAdView = new CommonAdView(activity);
        topAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        topAdContainer.addView(topAdView);
        CommonAdView bottom = bottomAdView;
        if (bottom != null) {
            bottom.onDestroy();
            bottomAdContainer.removeView(bottomAdView);
        }
        bottomAdView = new CommonAdView(activity);
        bottomAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bottomAdContainer.addView(bottomAdView);
    }

    /**
     * Removing every child makes the next showRelatedNews start inflating from position 0.
     */
    public void clearRelatedNews() {
        relatedList.removeAllViews();
        relatedContainer.setVisibility(View.GONE);
    }

    /**
     * Uses INVISIBLE so the card keeps its space, and only acts when the card is currently
     * visible.
     */
    public void hideSubscribeLayout() {
        View layout = subscribeLayout;
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(subscribeLayout, View.INVISIBLE);
        }
    }
}
