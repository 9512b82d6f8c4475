/*
 * Shows the header of a feed post: source name and avatar, time, follow button, pop icon and an
 * optional display-tag area. The header also hands the per-article work to one of three binders
 * that bindData chooses. The chosen binder is kept in presenter, and click, subscribe-notifier and
 * follow callbacks are forwarded to it, so they do nothing until bindData has bound a non-null
 * article. While attached to a window the view is registered with the subscribe notifier. bindData
 * may also add floating guide views to the grandparent ConstraintLayout. The follow button's look
 * is driven by updateFollowState, showFollowLoading, hideFollowLoading and updateBlockState.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.guide.UserGuideTracker
import com.ss.android.application.app.opinions.feed.presenter.HashtagHeadPresenter
import com.ss.android.application.app.opinions.feed.presenter.ImmersiveVideoHeadPresenter
import com.ss.android.application.app.opinions.feed.presenter.OpinionHeadBinder
import com.ss.android.application.app.opinions.feed.presenter.UserInfoHeadPresenter
import com.ss.android.application.app.opinions.presenter.PopIconHelper
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.community.blockuser.BlockUserPresenter
import com.ss.android.application.subscribe.SubscribeListener
import com.ss.android.article.master.id.R
import com.ss.android.article.master.id.R.styleable
import com.ss.android.framework.statistic.ExceptionReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.display.tag.ArticleDecorator
import com.ss.android.topbuzz.feed.display.tag.provider.ImageSizeProvider
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.feed.guide.UserGuideFloatingView
import com.ss.android.uilib.utils.ViewUtils as UIUtils
import com.ss.android.utils.DimensionUtils as DimenUtils

open class OpinionHeadView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), SubscribeListener {
    /**
     * Binder from the latest bindData with a non-null article; a call with a null article leaves
     * the previous binder in place.
     */
    private var presenter: OpinionHeadBinder? = null
    var eventParamHelper: EventParamHelper? = null
        /**
         * The JvmName keeps this setter's JVM signature apart from setEventParamHelper below,
         * whose parameter differs only in nullability and would otherwise clash.
         */
        @JvmName("updateEventParamHelper") set

    /**
     * Written only by updateBlockState and read through isBlockingProfile.
     */
    var blockingProfile = false

    var mBlockUserPresenter: BlockUserPresenter? = null

    var mSourceName: TextView? = null
    var mSourceAvatar: SSImageView? = null
    var mSourceGroup: View? = null
    var mTime: TextView? = null
    var mFollowBtn: TextView? = null
    var mPopIconView: SSImageView? = null
    var mPopIconViewGroup: Group? = null
    var mFollowLoadingView: CircularProgressView? = null
    var mSourceHashtagLogo: SSImageView? = null
    /**
     * Holds only the pop guide made for mGuideOption; pop-icon clicks and the next bindData remove
     * or hide it. The edit guide is not kept here.
     */
    var userGuideView: UserGuideFloatingView? = null


    /**
     * Inflated at most once; once displayTagView is set, the stub is never inflated again.
     */
    private var displayTagViewStub: ViewStub? = null
    private var displayTagView: View? = null
    /**
     * Created once per header view and rebound to each article in bindData.
     */
    private var articleDecorator: ArticleDecorator? = ImageSizeProvider.createDecorator()

    var popIconPresenter = PopIconHelper()

    init {
        initViews()
    }

    private fun initViews() {
        // Styleable indices: 0 layout, 1 follow button background, 2 follow button text colors,
        // 3 time visibility, 4 source name text color
        val a = context.obtainStyledAttributes(attrs, styleable.OpinionHeadView)
        // When the attribute is absent, the default header layout is used. Any id missing from the
        // chosen layout leaves its field null, and every later use is null-safe.
        val layoutRes = a.getResourceId(0, R.layout.opinion_header_view)
        View.inflate(context, layoutRes, this)
        mSourceName = findViewById(R.id.opinion_source_name)
        mSourceAvatar = findViewById(R.id.opinion_source_avatar)
        mSourceGroup = findViewById(R.id.opinion_source_name_group)
        mTime = findViewById(R.id.opinion_time)
        mFollowBtn = findViewById(R.id.opinion_follow_btn)
        mPopIconView = findViewById(R.id.opinion_pop_icon)
        mPopIconViewGroup = findViewById(R.id.opinion_pop_icon_group)
        mFollowLoadingView = findViewById(R.id.opinion_loading_progress_view)
        mSourceHashtagLogo = findViewById(R.id.opinion_source_hashtag)
        displayTagViewStub = findViewById(R.id.display_tag_view_stub)

        // Each attribute is applied only when present, so the inflated layout's own values stay
        // otherwise.
        if (a.hasValue(2)) {
            a.getColorStateList(2)?.let {
                mFollowBtn?.setTextColor(it)
            }
        }

        if(a.hasValue(4)) {
            mSourceName?.setTextColor(a.getColor(4, ContextCompat.getColor(context, R.color.C1_test)))
        }

        if (a.hasValue(1)) {
            a.getDrawable(1)?.let {
                mFollowBtn?.background = it
            }
        }

        if (a.hasValue(3)) {
            val showTime = a.getBoolean(3, true)
            UIUtils.setVisibility(mTime, if (showTime) View.VISIBLE else View.GONE)
        }
        // Recycled after the last read; the TypedArray must not be read after this.
        a.recycle()
    }

    /** Binds [article]'s header; [isFollowed] is true in a feed, [isBlocked] keeps the follow button hidden. */
    fun bindForOpinion(article: Article?, isFollowed: Boolean, isBlocked: Boolean) = bindData(article, isFollowed, isBlocked)

    /**
     * Clears the previous article's text and listeners, then picks a binder. Immersive video
     * (mVideo set with immersive == 1) wins first, then a missing hashtagInfo picks the user-info
     * binder, else the hashtag binder. For example, an immersive video that also has hashtag info
     * gets the immersive binder. A null article only resets the views.
     */
    fun bindData(article: Article?, isFollowed: Boolean, isBlocked: Boolean = false) {
        resetViews()
        article?.let {
            val binder: OpinionHeadBinder = when {
                article.mVideo != null && article.mVideo.immersive == 1 -> {
                    ImmersiveVideoHeadPresenter(this)
                }
                article.hashtagInfo == null -> {
                    UserInfoHeadPresenter(this)
                }
                else -> {
                    HashtagHeadPresenter(this)
                }
            }
            binder.bindArticle(it, isFollowed, isBlocked)

            // The stub's parent is checked as well, because an inflated ViewStub leaves its parent
            // and cannot be inflated twice.
            if (displayTagView == null && displayTagViewStub?.parent != null) {
                displayTagViewStub?.inflate()?.let { view ->
                    displayTagView = view
                    articleDecorator?.bindView(view)
                }
            }

            articleDecorator?.bindArticle(it)

            // The helper is handed to the binder after bindArticle has run. A missing helper is
            // reported, but the binder is still kept.
            val helper = eventParamHelper
            if (helper != null) {
                binder.setStatisticHelper(helper)
            } else {
                ExceptionReporter.report(RuntimeException("Please set EventParamHelper at first!"))
            }
            presenter = binder

            // The pop guide needs a ConstraintLayout two levels up and a guide option on the
            // article. The old guide is removed first, so this view leaves at most one pop guide
            // in that layout.
            if (parent != null && parent.parent != null && parent.parent is ConstraintLayout && it.mGuideOption != null) {
                (userGuideView?.parent as? ViewGroup)?.removeView(userGuideView)
                val constraintLayout = parent.parent as ConstraintLayout
                val option = it.mGuideOption
                val guideView = UserGuideFloatingView(context)
                this.userGuideView = guideView
                guideView.setOnClickListener(PopGuideClickListener(guideView))
                guideView.setOption(option)
                // A generated id is needed because ConstraintSet constrains views by id.
                guideView.id = UIUtils.generateViewId()
                constraintLayout.addView(guideView)
                UserGuideTracker.onGuideShow()
                // The set is cloned after addView so it includes the new guide; applyTo then
                // writes the constraints back to the layout.
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraintLayout)
                val mBottomMargin = DimenUtils.dpToPx(48, context).toInt()
                constraintSet.connect(guideView.id, 3, 0, 3, mBottomMargin)

                constraintSet.connect(guideView.id, 2, 0, 2, DimenUtils.dpToPx(8, context).toInt())
                constraintSet.applyTo(constraintLayout)
            } else {
                // Without a pop guide to show, any guide kept from an earlier bind is hidden
                // instead of removed.
                UIUtils.updateVisibility(userGuideView, 8)
            }

            // The edit guide is shown once per article. Its option is cleared below, so rebinding
            // the same article does not add it again.
            if (it.mEditGuideOption != null && parent != null) {
                val parent = parent
                if (parent.parent != null && parent.parent is ConstraintLayout) {
                    val constraintLayout = parent.parent as ConstraintLayout
                    val option = it.mEditGuideOption
                    val guideView = UserGuideFloatingView(context)
                    guideView.setOption(option)
                    // This guide is not stored in userGuideView, so only its own click or the
                    // scheduled dismissDelayed(3000) closes it.
                    guideView.setOnClickListener(EditGuideClickListener(guideView))
                    guideView.id = UIUtils.generateViewId()
                    constraintLayout.addView(guideView)
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    val mBottomMargin = DimenUtils.dpToPx(42, context).toInt()
                    constraintSet.connect(guideView.id, 3, 0, 3, mBottomMargin)
                    constraintSet.connect(guideView.id, 2, 0, 2, DimenUtils.dpToPx(10, context).toInt())
                    constraintSet.applyTo(constraintLayout)
                    // Clearing the option on the article is what makes the guide one-shot for this
                    // Article object.
                    it.mEditGuideOption = null
                    guideView.dismissDelayed(3000)
                    // Records in shared preferences that the edit guide was shown; apply writes in
                    // the background.
                    context.getSharedPreferences("EDIT_GUIDE_NAME", 0).edit().putBoolean("EDIT_GUIDE_KEY", true).apply()
                }
            }
        }
    }

    /**
     * Recycled headers must not keep the last article's handlers, so every click listener and the
     * time's touch delegate are dropped here. The follow button's text, selection and enabled
     * state are left for the follow-state methods.
     */
    private fun resetViews() {
        UIUtils.setVisibility(mSourceHashtagLogo, View.GONE)
        mSourceName?.text = null
        mSourceName?.setCompoundDrawables(null, null, null, null)
        mTime?.text = null
        mTime?.setOnClickListener(null)
        mTime?.touchDelegate = null
        mPopIconView?.setOnClickListener(null)
        mPopIconViewGroup?.setOnClickListener(null)
        mSourceName?.setOnClickListener(null)
        mSourceAvatar?.setOnClickListener(null)
        mSourceGroup?.setOnClickListener(null)
        mFollowBtn?.setOnClickListener(null)
    }

    /**
     * Also hides the loading spinner and re-enables the button, which ends any showFollowLoading
     * state.
     */
    fun updateFollowState(isFollowed: Boolean) {
        mFollowBtn?.setText(if (isFollowed) R.string.subscribe_following else R.string.subscribe_follow)
        mFollowBtn?.isSelected = isFollowed
        mFollowLoadingView?.isSelected = isFollowed
        mFollowLoadingView?.visibility = View.GONE
        mFollowBtn?.isEnabled = true
    }

    /**
     * resetViews clears these click listeners on every bindData, so this must be called after
     * bindData for pop-icon clicks to work. Each click goes to the current binder and then
     * dismisses the pop guide at once.
     */
    fun bindViewHolder(viewHolder: ArticleFeedItem, position: Int) {
        popIconPresenter.bindViewHolder(viewHolder, position)
        mPopIconView?.setOnClickListener {
            presenter?.onPopIconClick(it)
            userGuideView?.dismissDelayed(0)
        }
        mPopIconViewGroup?.setOnClickListener {
            presenter?.onPopIconClick(it)
            userGuideView?.dismissDelayed(0)
        }
    }

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        this.eventParamHelper = eventParamHelper
    }

    /** The more (pop) icon opens the actions of [viewHolder]'s post: as [bindViewHolder]. */
    fun setMoreView(viewHolder: ArticleFeedItem, viewType: Int) = bindViewHolder(viewHolder, viewHolder.position)

    fun isBlockingProfile(): Boolean = blockingProfile

    fun bindFollowState(isFollowed: Boolean) = updateFollowState(isFollowed)

    /**
     * Registration here and unregistration on detach keep notifier callbacks limited to the time
     * the header is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ServiceLocator.getService(SubscribeService::class.java).getSubscribeNotifier().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ServiceLocator.getService(SubscribeService::class.java).getSubscribeNotifier().unregister(this)
    }

    /**
     * Forwarded only once a binder exists; before the first bindData these change events are
     * dropped.
     */
    override fun onEntityChanged(hashTagId: Long, isSubscribe: Boolean) {
        presenter?.onSubscribeStateChanged(hashTagId, isSubscribe)
    }

    /**
     * Follow-state changes from the notifier go to the binder's bindUserInfo, which decides how
     * the header shows them.
     */
    override fun onStateChanged(id: Long, isFollowed: Boolean, state: Int) {
        presenter?.bindUserInfo(id, isFollowed, state)
    }


    /**
     * Unlike updateFollowState, this neither re-enables the button nor restores a styled text
     * color list: it always sets one fixed color.
     */
    fun updateBlockState(isUserBlocked: Boolean) {
        blockingProfile = isUserBlocked
        mFollowBtn?.setText(if (isUserBlocked) R.string.unblock_user_title else R.string.subscribe_follow)
        mFollowBtn?.setTextColor( ContextCompat.getColor(context, R.color.C7_test) )
        mFollowLoadingView?.setColor( ContextCompat.getColor(context, R.color.follow_btn_unselected_pressed) )
        mFollowBtn?.isSelected = isUserBlocked
        mFollowLoadingView?.visibility = View.GONE
    }

    fun showLoading() {
        showFollowLoading()
    }

    /**
     * The loading state stays until updateFollowState or hideFollowLoading runs; updateBlockState
     * hides the spinner but keeps the button disabled.
     */
    fun showFollowLoading() {
        UIUtils.setVisibility(mFollowLoadingView, View.VISIBLE)
        mFollowBtn?.isEnabled = false
        // The text is emptied so the spinner shows in place of the label. The button stays
        // disabled until the follow state is shown again (updateFollowState, hideFollowLoading).
        mFollowBtn?.text = ""
    }

    fun hideFollowLoading(isFollowed: Boolean) {
        UIUtils.setVisibility(mFollowLoadingView, View.GONE)
        mFollowBtn?.isEnabled = true
        updateFollowState(isFollowed)
    }

    /**
     * resetViews hides the logo again on every bindData, so this has to be called after each bind
     * that needs it.
     */
    fun showSourceHashtagLogo() {
        UIUtils.setVisibility(mSourceHashtagLogo, View.VISIBLE)
    }
}
