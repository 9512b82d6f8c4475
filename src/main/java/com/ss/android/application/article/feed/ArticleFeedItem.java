package com.ss.android.application.article.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.mine.ResizeEvent;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.feed.holder.helper.FeedHolderHelper;
import com.ss.android.application.article.feed.holder.helper.FeedLayoutHelper;
import com.ss.android.application.article.feed.layout.LargeImageLayout;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.application.article.view.ArticleClickListener;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.image.ImageBinder;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.topbuzz.base.card.feed.FeedVenusConfig;
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats;
import com.ss.android.topbuzz.feed.base.card.ContentHolder;
import com.ss.android.topbuzz.feed.list.adapter.FeedListItem;
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter;
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListItem;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.utils.ViewUtils;

import java.util.List;

/**
 * The base of the article feed cards. A card inflates its layout when it is made ({@link #getLayoutResId},
 * or {@link #getDeleteLayoutResId} while its list is edited, or {@link #getNoImageLayoutId} while the
 * data saver is on), finds its views in {@link #initViews} / {@link #bindViews} when it is made and again
 * before its first bind (after its own fields are set up), and binds a cell in the
 * bind hooks ({@link #bindData}, {@link #refresh}, {@link #bindItem} ...), calling the base first.
 * <p>
 * Cards of different ages override the same step under different names. The base runs each step
 * once, through the first name of its chain; each name's default hands on to the next name, and the
 * last one does the base work. A card overrides one name of a chain and calls super, so the base work
 * runs once whichever name it chose:
 * <ul>
 * <li>finding views: initViews, bindViews</li>
 * <li>binding a cell: bindData(Boolean), bindData(), refresh, refreshContent, onBindCell, bindItem</li>
 * <li>the header: bindHeader, bindHeadView, bindHead; the action row: bindActionView, bindFeedInfo</li>
 * <li>the top divider: updateDividerVisibility, updateDivider, updateTopDivider, bindTopDivider</li>
 * <li>the edit mode of the list: setEditMode, updateCover, onVisibilityChanged, reportExposure</li>
 * <li>the layouts: getLayoutResId, getLayoutId, getTripleImageLayoutId; getDeleteLayoutResId, getDeleteLayoutId;
 * getNoImageLayoutId, getRightImageLayoutId</li>
 * <li>the image area: bindContent, bindImage; a card that overrides bindData() whole ends it with bindFooter,
 * the base binding</li>
 * <li>the cover: getCoverImageView, getCoverView</li>
 * </ul>
 * Several fields are read under several names ({@link #mCellRef} as cellRef, item and articleItem;
 * {@link #mListCtx} as listCtx, listContext, feedListContext and actionHandler; {@link #mSource} as
 * payload and extra); the field holds the value and the getters hand it on.
 */
public class ArticleFeedItem extends FeedCell implements TopBuzzListItem, FeedItemStats, ContentHolder {

    /** List type of the user's own posts: cards there are the user's posts. */
    public static final int LIST_TYPE_MY_POSTS = 8;

    /** List state until the page sets one. */
    public static final int LIST_STATE_NONE = 0;

    protected final Context mContext;
    protected final TopBuzzListAdapter mListAdapter;
    protected final FeedListContext mListCtx;

    /** The card style the card was made with (its feed view type's style). */
    public final int layoutStyle;

    /** The recycler view holder of this card; its root view is the card's root. */
    public final Holder holder;

    /** The large image (or video cover) area of the card; views the layout lacks stay null. */
    public LargeImageLayout largeImageLayout;

    /** The info row (source, comments, more) of cards that have one; null until a card finds it. */
    protected com.ss.android.application.article.feed.view.FeedActionInfoLayoutView infoLayout;

    /** The statistics params of this card, derived from those of its list page. */
    protected EventParamHelper mEventParamHelper;

    /** The cell bound last; null until the first bind. */
    public ArticleItem mCellRef;

    /**
     * {@link #mCellRef} again, as a field: Kotlin cards read it as {@code articleItem}, which the
     * list item's getArticleItem() function does not give them.
     */
    public ArticleItem articleItem;

    /** The article of {@link #mCellRef}. */
    public Article article;

    /** The data index of the bound cell in its list. */
    protected int mPosition = -1;

    /** What the bind was handed besides the cell (the payload of a partial bind, or where it came from). */
    protected Object mSource;

    /** The upload status of the bound post, made by a card that shows it. */
    protected com.ss.android.application.article.myposts.core.MyPostViewHolder myPostViewHolder;

    /** Display options of a "venus" card, handed by its factory. */
    protected FeedVenusConfig venusConfig;

    /** Side padding of the card's image area, in pixels. */
    protected int horizontalPadding;

    /**
     * Whether the card shows the pop (more) icon with the actions of an editable post; the icon then
     * opens the post action dialog.
     */
    public boolean popIconShown;

    private final CommonLayoutInfo mLayoutInfo;
    private final CoverViews mCoverViews;
    private final ArticleClickListener mArticleClickListener;
    private int mListState = LIST_STATE_NONE;
    private boolean mActive;
    private boolean mEditMode;
    private boolean mDeleteLayout;
    private boolean mViewsFound;

    public ArticleFeedItem(ViewGroup parent, TopBuzzListAdapter listAdapter, Context context,
                           FeedListContext listContext, int layoutStyle) {
        this.mContext = context;
        this.mListAdapter = listAdapter;
        this.mListCtx = listContext;
        this.layoutStyle = layoutStyle;
        this.mEventParamHelper = new EventParamHelper(listContext != null ? listContext.getEventParamHelper() : null,
                getClass().getName());
        this.horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.feed_item_horizontal_padding);

        View view = LayoutInflater.from(context).inflate(chooseLayout(), parent, false);
        ViewGroup root;
        if (view instanceof ViewGroup) {
            root = (ViewGroup) view;
        } else {
            root = new FrameLayout(context);
            root.addView(view);
        }
        this.holder = new Holder(root, this);
        this.mLayoutInfo = new CommonLayoutInfo(root);
        this.mCoverViews = new CoverViews();
        this.largeImageLayout = new LargeImageLayout();
        this.mArticleClickListener = new ArticleClickListener() {
            @Override
            public void onClicked(View v) {
                onArticleClicked(v);
            }
        };
        initViews(root);
    }

    /**
     * Finds the card's views again before its first bind: cards whose init blocks use their views get
     * them in the constructor, and cards whose own field initialisers ran after it (and reset them) get
     * them here.
     */
    private void ensureViews() {
        if (!mViewsFound) {
            mViewsFound = true;
            initViews(mLayoutInfo.root);
        }
    }

    private int chooseLayout() {
        int layout = 0;
        mDeleteLayout = false;
        if (mListAdapter instanceof ArticleListAdapter && ((ArticleListAdapter) mListAdapter).isEditing()) {
            layout = getDeleteLayoutResId();
            mDeleteLayout = layout != 0;
        }
        if (layout == 0 && AppCore.inst().isDataSaverOn()) {
            layout = getNoImageLayoutId();
        }
        if (layout == 0) {
            layout = getLayoutResId();
        }
        return layout;
    }

    // ---- layouts ----

    /** The layout of the card. */
    protected int getLayoutResId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return getTripleImageLayoutId();
    }

    protected int getTripleImageLayoutId() {
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }

    /** The layout with a delete button, used while the list is edited; 0 for none. */
    protected int getDeleteLayoutResId() {
        return getDeleteLayoutId();
    }

    protected int getDeleteLayoutId() {
        return 0;
    }

    /** The layout without the image area, used while the data saver is on; 0 for none. */
    protected int getNoImageLayoutId() {
        return getRightImageLayoutId();
    }

    protected int getRightImageLayoutId() {
        return getSecondaryLayoutId();
    }

    protected int getSecondaryLayoutId() {
        return 0;
    }

    // ---- views ----

    /** Finds the card's views in {@code view}, the inflated root. */
    protected void initViews(View view) {
        bindViews(view);
    }

    protected void bindViews(View view) {
        ViewGroup root = mLayoutInfo.root;
        mLayoutInfo.imageLayout = root.findViewById(R.id.feed_cell_image_layout);
        mLayoutInfo.topDivider = root.findViewById(R.id.opinion_top_divider);
        mLayoutInfo.overlayView = root.findViewById(R.id.feed_cell_overlay);
        mLayoutInfo.deleteView = root.findViewById(R.id.feed_cell_delete);
        mLayoutInfo.cellInfo = root.findViewById(R.id.feed_cell_info);
        holder.overlayView = mLayoutInfo.overlayView;
        mCoverViews.root = root.findViewById(R.id.feed_cell_gif_cover);

        largeImageLayout.setLargeImage(root.findViewById(R.id.feed_cell_large_image));
        largeImageLayout.setContainer(root.findViewById(R.id.feed_cell_large_image_container));
        largeImageLayout.setFragmentContainer(root.findViewById(R.id.feed_cell_video_frame));
        largeImageLayout.setGifIcon(root.findViewById(R.id.feed_cell_gif_icon));
        largeImageLayout.setGradientView(root.findViewById(R.id.feed_cell_gradient));

        if (mLayoutInfo.deleteView != null) {
            mLayoutInfo.deleteView.setOnClickListener(v -> onDeleteClick());
        }
    }

    public Holder getViewHolder() {
        return holder;
    }

    public FeedVenusConfig getFeedVenusConfig() {
        return venusConfig;
    }

    public void setFeedVenusConfig(FeedVenusConfig config) {
        venusConfig = config;
    }

    /** The info row of the card, as {@link #infoLayout}. */
    public com.ss.android.application.article.feed.view.FeedActionInfoLayoutView getFeedInfoLayout() {
        return infoLayout;
    }

    public void setFeedInfoLayout(com.ss.android.application.article.feed.view.FeedActionInfoLayoutView layout) {
        infoLayout = layout;
    }

    public com.ss.android.application.article.feed.view.FeedActionInfoLayoutView getFeedInfoLayoutViewVenus() {
        return infoLayout;
    }

    public void setFeedInfoLayoutViewVenus(com.ss.android.application.article.feed.view.FeedActionInfoLayoutView layout) {
        infoLayout = layout;
    }

    /** The views every card has: its root and the common parts found in it. */
    public CommonLayoutInfo getCommonLayoutInfo() {
        return mLayoutInfo;
    }

    public CommonLayoutInfo getCellViews() {
        return mLayoutInfo;
    }

    /** The views of the GIF cover of the card. */
    public CoverViews getCoverViews() {
        return mCoverViews;
    }

    /** The listener that opens the bound cell's article; set on the root and on the cover. */
    public ArticleClickListener getArticleClickListener() {
        return mArticleClickListener;
    }

    // ---- the bound cell, under its names ----

    @Override
    public ArticleItem getArticleItem() {
        return mCellRef;
    }

    public ArticleItem getCellRef() {
        return mCellRef;
    }

    public ArticleItem getItem() {
        return mCellRef;
    }

    public Article getMArticle() {
        return article;
    }

    public Article getArticle() {
        return article;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getItemPosition() {
        return mPosition;
    }

    public Object getPayload() {
        return mSource;
    }

    public Object getExtra() {
        return mSource;
    }

    /** Whether {@code item} is the bound cell or one of the cells nested in it. */
    public boolean containsItem(ArticleItem item) {
        if (item == null || mCellRef == null) {
            return false;
        }
        if (item == mCellRef) {
            return true;
        }
        List<ArticleItem> nested = mCellRef.nestedArticles;
        if (nested != null && nested.contains(item)) {
            return true;
        }
        List<ArticleItem> cells = mCellRef.cells;
        return cells != null && cells.contains(item);
    }

    // ---- the list and its page ----

    public Context getContext() {
        return mContext;
    }

    public FeedListContext getListCtx() {
        return mListCtx;
    }

    public FeedListContext getListContext() {
        return mListCtx;
    }

    public FeedListContext getFeedListContext() {
        return mListCtx;
    }

    /** The page that handles the card's actions (share, more, delete). */
    public FeedListContext getActionHandler() {
        return mListCtx;
    }

    public EventParamHelper getEventParamHelper() {
        return mEventParamHelper;
    }

    public EventParamHelper getMEventParamHelper() {
        return mEventParamHelper;
    }

    public void setEventParamHelper(EventParamHelper helper) {
        mEventParamHelper = helper;
    }

    /** The list type of the card's list (an ArticleListAdapter's), 0 for other lists. 20 is immersive. */
    public int getListType() {
        return mListAdapter instanceof ArticleListAdapter ? ((ArticleListAdapter) mListAdapter).getListType() : 0;
    }

    /** The kind of list the card is shown in: its list type (8 my posts, 2 and 9 the nearby lists). */
    public int getCellType() {
        return getListType();
    }

    /** The card style (the style the card was made with). */
    public int getStyleType() {
        return layoutStyle;
    }

    public int getCardStyle() {
        return layoutStyle;
    }

    /** The state the page last set on the list, kept for the card's placeholders. */
    public int getListState() {
        return mListState;
    }

    public int getShowMode() {
        return mListState;
    }

    public void setListState(int state) {
        mListState = state;
    }

    /** The page of the list is resumed: the card may play and count impressions. */
    public void onActive() {
        mActive = true;
    }

    public void onInactive() {
        mActive = false;
    }

    public boolean isActive() {
        return mActive;
    }

    /** Whether the bound post is the signed-in user's own (or the card is in the user's posts list). */
    public boolean isMyPost() {
        if (getListType() == LIST_TYPE_MY_POSTS) {
            return true;
        }
        if (article == null || TextUtils.isEmpty(article.mAuthorId)) {
            return false;
        }
        SpipeData account = SpipeData.instance();
        return account.isLogin() && article.mAuthorId.equals(String.valueOf(account.getUserId()));
    }

    // ---- binding ----

    /** Binds {@code item}, the cell at data index {@code position} of the list. */
    public void bindCell(ArticleItem item, int position) {
        bindCell(item, position, null);
    }

    /** Binds {@code item} at {@code position}; {@code payload} is what the list handed besides it. */
    public void bindCell(ArticleItem item, int position, Object payload) {
        ensureViews();
        mCellRef = item;
        articleItem = item;
        article = item != null ? item.article : null;
        mPosition = position;
        mSource = payload;
        largeImageLayout.bindArticle(article);
        bindData(Boolean.valueOf(payload != null));
        updateFollowState(article != null && article.mUserSubscription == 1);
    }

    /** The follow state of the bound article's author, told after each bind; cards with a follow button show it. */
    public void updateFollowState(boolean follow) {
    }

    /** The list recycled the card's view: the card lets go of what it holds for the bound cell. */
    public void onUnbind() {
    }

    /** Binds the bound cell again (after a setting or the cell's data changed). */
    public void rebind() {
        if (mCellRef != null) {
            bindData(Boolean.TRUE);
        }
    }

    /** Binds the cell; {@code update} is true for a partial bind of the same cell. */
    protected void bindData(Boolean update) {
        bindData();
    }

    protected void bindData() {
        refresh();
    }

    protected void refresh() {
        refreshContent();
    }

    protected void refreshContent() {
        onBindCell();
    }

    protected void onBindCell() {
        bindItem();
    }

    /** The base binding: the click on the card, the image area, the edit mode. */
    protected void bindItem() {
        ViewGroup root = mLayoutInfo.root;
        root.setOnClickListener(mArticleClickListener);
        mArticleClickListener.bindToView(root);
        updateCellLayout();
        bindContent();
        setEditMode(isListEditing());
    }

    /**
     * The base binding after a card bound its own views: a card without the large image binds its
     * image data here (the base image step needs the large image), then the footer.
     */
    protected void afterBindData() {
        if (largeImageLayout.getLargeImage() == null && article != null) {
            bindViewData();
        }
        bindFooter();
    }

    /** Whether the card shows the bound article's large image: it has one, the card a view for it, and the data saver is off. */
    public boolean isLargeImageMode() {
        return article != null && article.mLargeImage != null && largeImageLayout.getLargeImage() != null
                && !AppCore.inst().isDataSaverOn();
    }

    /** The cover of a large-image card: the play mark and the video marks for a video, none for a picture. */
    protected void bindLargeImageCover() {
        largeImageLayout.setVideoMode(article != null && article.isVideo());
    }

    /** The texts of a large-image card: the bound article's title. */
    protected void bindLargeImageExtras() {
        FeedHolderHelper.bindTitle(this, mLayoutInfo.getStaticTitle(), mCellRef);
    }

    /** Shows the bound article's author (its source when it names none) in {@code view}. */
    protected void bindSourceName(android.widget.TextView view) {
        if (view != null && article != null) {
            view.setText(TextUtils.isEmpty(article.mAuthorName) ? article.mSource : article.mAuthorName);
        }
    }

    /** The more button's listener: the user's own post gets its post dialog, others the page's action panel. */
    public View.OnClickListener getItemClickListener() {
        return v -> {
            FeedItemActionHelper helper = new FeedItemActionHelper();
            helper.setViewHolder(this, mPosition);
            helper.showPopupMenu(v, false);
        };
    }

    /** Whether the bound post is the user's own and still being uploaded or processed. */
    public boolean isUploading() {
        return isMyPost() && article != null
                && (article.isLocalPgc || article.ugcUploadTask != null || (article.isPgc && !article.isPgcCanPlay));
    }

    /** Sets {@code title}'s text size for the font size setting (0 small ... 3 extra large). */
    protected void applyTitleFontSize(android.widget.TextView title) {
        if (title != null) {
            int size = com.ss.android.application.app.core.AppData.inst().getFontSize();
            title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 15 + 2 * Math.max(0, Math.min(size, 3)));
        }
    }

    /** The base binding, run last by a card that overrides {@link #bindData()} whole. */
    protected void bindFooter() {
        bindItem();
    }

    /** Binds the image area of the card. */
    protected void bindContent() {
        bindImage();
    }

    protected void bindImage() {
        ViewGroup root = mLayoutInfo.root;
        if (article != null && (article.mLargeImage != null || article.mMiddleImage != null)
                && largeImageLayout.getLargeImage() != null) {
            bindViewData();
            View clickable = getClickableView();
            if (clickable != null && clickable != root && FeedHolderHelper.isImageClickable(article, mCellRef)) {
                clickable.setOnClickListener(mArticleClickListener);
            }
        }
    }

    /** Shows or hides the image area of the card for the bound cell. */
    protected void updateCellLayout() {
        FeedHolderHelper.bindCellLayout(this, mLayoutInfo.imageLayout, mCellRef);
        ViewUtils.setVisibility(mCoverViews.root, isGifMode() ? View.VISIBLE : View.GONE);
    }

    /** Clears what the card showed for the previous cell before the next one is bound. */
    protected void clearContent() {
        resetViews();
    }

    /** Binds the large image of the bound article to the image area. */
    protected void bindViewData() {
        resetViews();
        int width = getItemWidth() - horizontalPadding * 2;
        if (isFullWidth()) {
            updateLayoutForFullWidth();
            width = getItemWidth();
        }
        int height = FeedLayoutHelper.getImageHeight(article, width, getMaxImageHeight());
        bindGifState(isFullWidth());
        ViewUtils.setMargins(largeImageLayout.getLargeImage(), -3, height);
        loadImage(width, height);
    }

    /** Clears what an earlier cell left in the image area. */
    protected void resetViews() {
        largeImageLayout.showDefault();
        largeImageLayout.hideGif();
        SSImageView image = largeImageLayout.getLargeImage();
        if (image != null) {
            image.setImageDrawable(null);
        }
    }

    /** Loads the bound article's large image into the cover at {@code width} x {@code height}. */
    protected void loadImage(int width, int height) {
        SSImageView image = largeImageLayout.getLargeImage();
        if (image == null || article == null) {
            return;
        }
        ImageInfo info = article.mLargeImage != null ? article.mLargeImage : article.mMiddleImage;
        image.setTag(R.id.tag_image_info, info);
        ImageBinder.bind(image, info);
    }

    /** The width of the card: its list's width once laid out, the screen's before. */
    protected int getItemWidth() {
        View parent = (View) mLayoutInfo.root.getParent();
        if (parent != null && parent.getWidth() > 0) {
            return parent.getWidth();
        }
        return ViewUtils.getScreenWidth(mContext);
    }

    /** The tallest the image area grows: three quarters of the screen height. */
    protected int getMaxImageHeight() {
        return ViewUtils.getScreenHeight(mContext) * 3 / 4;
    }

    /** Whether the image area spans the whole card width. */
    protected boolean isFullWidth() {
        return largeImageLayout.isFullWidth();
    }

    /** Drops the side padding of the image area. */
    protected void updateLayoutForFullWidth() {
        largeImageLayout.setFullWidth(true);
        View container = largeImageLayout.getContainer();
        if (container != null) {
            container.setPadding(0, container.getPaddingTop(), 0, container.getPaddingBottom());
        }
    }

    /** Whether the bound cover is an animated GIF. */
    protected boolean isGifMode() {
        ImageInfo info = article != null ? article.mLargeImage : null;
        return info != null && "image/gif".equalsIgnoreCase(info.mMimeType);
    }

    /** Shows the GIF mark of the cover when the bound cover is a GIF; a full-width cover shows it too. */
    protected void bindGifState(boolean fullWidth) {
        if (isGifMode()) {
            largeImageLayout.showGif();
        } else {
            largeImageLayout.hideGif();
        }
    }

    protected void showGifLayout() {
        ViewUtils.setVisibility(mCoverViews.root, View.VISIBLE);
        largeImageLayout.showGif();
    }

    protected void hideGifLayout() {
        largeImageLayout.hideGif();
    }

    /** The view whose tap opens the article besides the root: the cover image. */
    protected View getClickableView() {
        return largeImageLayout.getImageView();
    }

    /**
     * A tap on the card for {@code cellRef}: returns true when the card handled it itself, else the
     * page opens the article.
     */
    protected boolean onCellClicked(ArticleItem cellRef) {
        return false;
    }

    private void onArticleClicked(View view) {
        if (mCellRef == null || mEditMode) {
            return;
        }
        if (onCellClicked(mCellRef)) {
            return;
        }
        if (mListCtx != null) {
            mListCtx.onArticleClick(mCellRef, view, null);
        }
    }

    /** The delete button of an edited list: drops the cell from the list. */
    protected void onDeleteClick() {
        if (article != null && mListAdapter instanceof ArticleListAdapter) {
            ((ArticleListAdapter) mListAdapter).removeItem(article.mGroupId);
        }
    }

    // ---- header, action row, divider ----

    /** Binds the header (author row) of {@code cellRef}; cards with a header override it. */
    protected void bindHeader(ArticleItem cellRef) {
        bindHeadView(cellRef);
    }

    protected void bindHeadView(ArticleItem cellRef) {
        bindHead(cellRef);
    }

    protected void bindHead(ArticleItem cellRef) {
        // The base card has no header.
    }

    /** Binds the action row (like, comment, share counts) of {@code cellRef}. */
    protected void bindActionView(ArticleItem cellRef) {
        bindFeedInfo(cellRef);
    }

    protected void bindFeedInfo(ArticleItem cellRef) {
        // The base card has no action row.
    }

    /** Redraws the action row after a like, comment or share changed the counts. */
    public void updateActionBar() {
        if (mCellRef != null) {
            bindActionView(mCellRef);
        }
    }

    /** Shows the top divider of the card below another cell; hidden on the first cell of the list. */
    protected void updateDividerVisibility(ArticleItem cellRef) {
        updateDivider(cellRef);
    }

    protected void updateDivider(ArticleItem cellRef) {
        updateTopDivider(cellRef);
    }

    protected void updateTopDivider(ArticleItem cellRef) {
        bindTopDivider(cellRef);
    }

    protected void bindTopDivider(ArticleItem cellRef) {
        int index = cellRef != null ? mListAdapter.getItemIndex(cellRef) : -1;
        ViewUtils.setVisibility(mLayoutInfo.topDivider, index > 0 ? View.VISIBLE : View.GONE);
    }

    // ---- edit mode ----

    private boolean isListEditing() {
        return mListAdapter instanceof ArticleListAdapter && ((ArticleListAdapter) mListAdapter).isEditing();
    }

    /** The list entered ({@code isEdit}) or left the edit mode: taps on the card are off meanwhile. */
    protected void setEditMode(boolean isEdit) {
        updateCover(isEdit);
    }

    protected void updateCover(boolean visible) {
        onVisibilityChanged(visible);
    }

    protected void onVisibilityChanged(boolean visible) {
        reportExposure(visible);
    }

    protected void reportExposure(boolean isNewData) {
        mEditMode = isNewData;
        ViewUtils.setVisibility(mLayoutInfo.deleteView, isNewData && mDeleteLayout ? View.VISIBLE : View.GONE);
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    // ---- detail page and video ----

    /** The view the detail page's transition starts from: the cover, else the card. */
    public View getTransitionView() {
        View cover = getCoverImageView();
        return cover != null ? cover : mLayoutInfo.root;
    }

    protected View getCoverImageView() {
        return getCoverView();
    }

    protected View getCoverView() {
        return getImageView();
    }

    protected View getImageView() {
        return largeImageLayout.getImageView();
    }

    /** The detail page opens while the card's video plays: the cover shows again under the player. */
    public void onOpenDetail() {
        largeImageLayout.showDefault();
    }

    /** The video of the card left the full screen: the card shows its cell as bound. */
    public void onFullscreenExit() {
        rebind();
    }

    /** The font size setting changed: texts are laid out again. */
    public void applyFontSize(ResizeEvent event) {
        if (event == null || event.isSizeChanged()) {
            if (this instanceof com.ss.android.topbuzz.feed.card.venus.ResizeEventHandler && event != null) {
                ((com.ss.android.topbuzz.feed.card.venus.ResizeEventHandler) this).onResize(event);
            }
            rebind();
        }
    }

    /**
     * The recycler view holder of a card: the card's root view and the view drawn over it (a mask,
     * hidden while a tip shows).
     */
    public static class Holder extends FeedCell.Holder {
        public final ViewGroup rootView;
        public View overlayView;

        public Holder(ViewGroup rootView, ArticleFeedItem item) {
            super(rootView, item);
            this.rootView = rootView;
        }
    }

    /** The views every card has: its root, its image area, its top divider, overlay and delete button. */
    public static class CommonLayoutInfo {
        public final ViewGroup root;
        public View imageLayout;
        public View topDivider;
        public View overlayView;
        public View deleteView;
        /** The text block of the cell (its title). */
        public View cellInfo;
        /** The view that stands for the card (its root until a card sets another). */
        public View itemView;

        /** The title of the cell, found on first use. */
        private android.widget.TextView staticTitle;

        public android.widget.TextView getStaticTitle() {
            if (staticTitle == null) {
                staticTitle = root.findViewById(R.id.feed_cell_title);
            }
            return staticTitle;
        }

        public ViewGroup getContainerView() {
            return root;
        }

        /** The row above the card's content (why it is shown), where a layout has one. */
        public View getTopInfoView() {
            return root.findViewById(R.id.feed_cell_top_info);
        }

        public CommonLayoutInfo(ViewGroup root) {
            this.root = root;
            this.itemView = root;
        }

        /** The card's root, in which cards find their own views. */
        public ViewGroup getContainer() {
            return root;
        }
    }

    /** The views of a card's GIF cover. */
    public static class CoverViews {
        public View root;
        /** The upload or saving status text, the more button and the rejected mark of a post. */
        public android.widget.TextView statusTip;
        public View moreAction;
        public SSImageView rejectIcon;
    }
}
