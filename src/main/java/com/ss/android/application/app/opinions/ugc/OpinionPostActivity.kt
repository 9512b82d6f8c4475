/*
 * Hosts the compose screen for short user posts: plain text, an image gallery, a single video, a
 * repost of another item, or an edit of an existing article. readIntentData picks the mode from
 * intent extras and a feed cache slot, and it must run before bindViews, which reads enterFrom and
 * repostData. UgcMediaViewModel holds the text length, the selected media and an integer media
 * type (0 text, 1 repost, 2 gallery, 3 video). LiveData observers turn that state into counter
 * text, attach-button states and post-button enablement. A post tap passes network and login
 * checks, then dispatchPost routes it to a repost, an edit or the publisher.
 */
package com.ss.android.application.app.opinions.ugc

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.business.framework.init.service.FeatureService
import com.bytedance.i18n.business.framework.legacy.service.route.LaunchTargets
import com.bytedance.i18n.business.opinions.service.OpinionSettingService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.mediachooser.MediaChooserDelegate
import com.bytedance.mediachooser.album.ImageInfo
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.album.VideoInfo
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.app.opinions.imageviewer.OpinionImageViewerFragment
import com.ss.android.application.app.opinions.imageviewer.PureImageViewerActivity
import com.ss.android.application.app.opinions.ugc.OpinionUgcUtil as OpinionPostHelper
import com.ss.android.application.app.opinions.ugc.list.PostImageViewHolder
import com.ss.android.application.app.opinions.ugc.list.PostItemAnimator
import com.ss.android.application.app.opinions.ugc.list.PostMediaAdapter
import com.ss.android.application.app.opinions.ugc.mediachoose.OpinionMediaChooseActivity
import com.ss.android.application.app.opinions.ugc.post.OpinionPostPublisher
import com.ss.android.application.app.opinions.ugc.preview.VideoPreviewDialog
import com.ss.android.application.app.opinions.ugc.privacy.OpinionPrivacySettingActivity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.detail.newdetail.comment.RepostCommentManager
import com.ss.android.application.article.opinion.OpinionActionListener
import com.ss.android.application.article.opinion.OpinionGuideText
import com.ss.android.application.article.opinion.OpinionPublishListener
import com.ss.android.application.article.opinion.OpinionRepostCallback
import com.ss.android.application.article.opinion.OpinionSettings
import com.ss.android.application.article.opinion.OpinionModel
import com.ss.android.application.article.opinion.bus.OpinionMediaPostedEvent
import com.ss.android.application.article.opinion.bus.OpinionRepostEditedEvent
import com.ss.android.application.article.opinion.bus.OpinionTextPostedEvent
import com.ss.android.application.article.opinion.event.UgcMediaChooseEvent
import com.ss.android.application.article.opinion.event.UgcPostClickEvent
import com.ss.android.application.article.opinion.event.UgcPostResultEvent
import com.ss.android.application.article.opinion.ugc.OpinionPublishResp
import com.ss.android.application.article.opinion.ugc.OpinionRepost
import com.ss.android.application.article.opinion.ugc.OpinionRepostHelperStub
import com.ss.android.application.article.share.SimpleMentionEditText
import com.ss.android.application.article.tracking.event.SimpleEvent
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.GpsInfo
import com.ss.android.article.ugc.upload.publishinfo.PoiInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.account.login.LoginCallback
import com.ss.android.framework.image.GalleryImage
import com.ss.android.framework.page.ArticleAbsActivity
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.framework.statistic.event.BaseEvent
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.UgcEvents
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.ActivityCoroutineScope
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.dialog.UiAlertDialog
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.AppUrlUtils
import com.ss.android.utils.kit.file.FileUtils2
import com.ss.android.utils.viewer.ImageViewerTransition
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Implements PostActivity, whose onMediaClick and onMediaDelete overrides handle taps from the
 * media strip; the adapter below is built with this activity. Subclasses can swap the layout and
 * view ids and override the open hooks for location, extra params, event fields and back or post
 * handling.
 */
open class OpinionPostActivity : ArticleAbsActivity(), PostActivity {
    /**
     * Enabled and greyed icon pairs for the image and video buttons. The media-type observer
     * switches between them, so bindViews must create them before observeViewModel attaches that
     * observer.
     */
    private lateinit var imageDrawable: VectorDrawableCompat
    private lateinit var imageDrawableUnable: VectorDrawableCompat
    private lateinit var videoDrawable: VectorDrawableCompat
    private lateinit var videoDrawableUnable: VectorDrawableCompat
    /**
     * Item being reposted or edited. It comes from a shared link, the edited article, or a JSON
     * extra, in that order of precedence. Its text seeds the editor, and finish clears the drafts
     * stored under its ids.
     */
    private var repostData: OpinionRepost.OpinionRepostBean? = null
    /**
     * Entry source, set once in readIntentData. It decides repost mode, article-edit mode and the
     * click_by event value.
     */
    private var enterFrom: String? = null
    private var postExtra: String? = null
    private lateinit var postHandler: OpinionPostPublisher
    /**
     * Label restored on the post button after a request ends, since setPostingState blanks the
     * text while loading. Repost and edit modes replace the default string.
     */
    private lateinit var postBtnText: String
    private var categoryName: String? = null
    /**
     * Set once the bottom guide has been greyed, so dismissBottomGuide restyles it only once per
     * screen.
     */
    private var guideDismissed = false
    /**
     * Media the edited article started with; isContentChanged compares the current list against
     * these to decide whether the media changed.
     */
    private var originalImages: List<MediaInfo>? = null
    private var originalVideos: List<MediaInfo>? = null
    protected lateinit var inputMethodManager: InputMethodManager
    private var textCountView: SSTextView? = null
    private var scrollLayout: View? = null
    private var postButton: SSTextView? = null
    private var backButton: View? = null
    private var loadingView: View? = null
    private var editText: SimpleMentionEditText? = null
    private var mediaListView: RecyclerView? = null
    private var imageButton: SSImageView? = null
    private var videoButton: SSImageView? = null
    private var atButton: SSImageView? = null
    private var hashtagButton: SSImageView? = null
    private var repostContainer: FrameLayout? = null
    private var privacyButton: ViewGroup? = null
    private lateinit var viewModel: UgcMediaViewModel
    /**
     * Attached to mediaListView in bindViews. Its view type is set to 1 when images are chosen and
     * to 2 for a video.
     */
    private val mediaAdapter = PostMediaAdapter(this)
    /**
     * Visibility and comment levels sent with every post and repost. The privacy screen's result
     * replaces it, and a result without a parcel resets it to a default object.
     */
    private var postPermission = BuzzGroupPermission()

    // True for a normal post, false when reposting
    private var mediaAllowed = true
    /**
     * Parses the intent in readIntentData and afterwards supplies the shared repost, the edited
     * article and that article's id.
     */
    private val repostHelper = OpinionRepostHelperStub()

    /**
     * One throttled listener serves every button, and taps within 1000 ms of the previous one are
     * dropped. A view whose id matches no branch, such as the cover laid over a repost preview,
     * swallows the tap. Image and video taps also grey out the bottom guide.
     */
    private val clickListener: ThrottledClickListener =
        object : ThrottledClickListener(1000L) {
            override fun doClick(view: View?) {
                when (view?.id) {
                    getBackId() -> handleBackPress()
                    getImageBtnId() -> {
                        openMediaChooser(false)
                        dismissBottomGuide()
                    }
                    getVideoBtnId() -> {
                        openMediaChooser(true)
                        dismissBottomGuide()
                    }
                    R.id.opinion_post_privacy_btn -> {
                        OpinionPrivacySettingActivity.startForResult(this@OpinionPostActivity,
                            PRIVACY_REQUEST_CODE,
                            postPermission)
                    }
                    R.id.opinion_post_at_btn -> insertAtSign()
                    getPostBtnId() -> submitPost()
                    R.id.opinion_post_hashtag_btn -> insertHashSign()
                }
            }
        }

    /**
     * Accessors for subclasses; they return null until bindViews has run.
     */
    protected fun getScrollLayout(): View? = scrollLayout

    protected fun getPostButton(): SSTextView? = postButton

    protected fun getEditText(): SimpleMentionEditText? = editText

    /**
     * enterFrom becomes article_edit in readIntentData whenever repost data can be built for the
     * edited article id, and that overrides the entry extra.
     */
    private fun isArticleEdit(): Boolean {
        return enterFrom == "article_edit"
    }

    /**
     * True only when the edited article is itself a repost and repost data exists. In that case
     * handlePost sends an edit of the repost instead of a media or text post.
     */
    private fun hasOriginalRepost(): Boolean {
        if (isArticleEdit()) {
            val article = repostHelper.getEditArticle()
            if (article?.mRepostArticle != null && repostData != null) {
                return true
            }
        }
        return false
    }

    /**
     * The ViewModel must exist before readIntentData writes to it. Intent data must be read before
     * bindViews checks the repost and edit modes, and observers are attached once the views exist.
     * The chooser's data is preloaded only when storage permission is already granted; onDestroy
     * releases it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_bottom, 0)
        setContentView(getContentLayoutId())
        setupStatusBar()
        viewModel = ViewModelProviders.of(this).get(UgcMediaViewModel::class.java)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        readIntentData()
        bindViews()
        observeViewModel()
        showGuideBottom()
        postHandler = OpinionPostPublisher(this, ActivityCoroutineScope.of(this))
        if (PermissionManager.getInstance().hasPermission(this,
                "android.permission.READ_EXTERNAL_STORAGE")
        ) {
            ServiceLocator.getService(MediaChooserDelegate::class.java).getViewModelFactory()?.preload(this)
        }
    }

    /**
     * Resolves the mode. enterFrom is share_link for a shared repost, otherwise the enter_from
     * extra or channel_headline, and it becomes article_edit when repost data can be built for the
     * edited article. For example, enter_from detail_repost with no shared or edited article
     * leaves repost mode on and mediaAllowed false.
     */
    protected open fun readIntentData() {
        repostHelper.parse(intent)
        val sharedRepost = repostHelper.getSharedRepost()
        enterFrom = if (sharedRepost != null) {
            "share_link"
        } else {
            intent.getStringExtra("enter_from") ?: "channel_headline"
        }
        val articleRepostData =
            repostHelper.buildRepost(AppCore.getInstance().getArticle(repostHelper.getEditArticleId()))
        if (articleRepostData != null) {
            enterFrom = "article_edit"
        }
        // Recorded after enterFrom has settled, so every event reports the final mode.
        getEventParamHelper().put("click_by", enterFrom)
        // Starts as a text post; bindViews and setupEditMode may change the type later.
        viewModel.mediaType().value = 0
        mediaAllowed = !isRepostMode()
        // The item to repost is handed over through feed cache slot 17 with an empty key. Only the
        // first entry is used, and the slot is removed afterwards, so a later read of it finds
        // nothing.
        val cache = AppCore.getInstance().getFeedCache<List<ArticleItem>>(17, "") ?: emptyList()
        if (cache.size > 0) {
            viewModel.article = cache[0]
        }
        AppCore.getInstance().removeFeedCache(17, "")
        when {
            sharedRepost != null -> {
                repostData = sharedRepost
            }
            articleRepostData != null -> {
                repostData = articleRepostData
            }
            else -> {
                // Fallback when there is no shared or edited repost: the repost JSON and a post
                // extra come from the intent. Malformed JSON is reported and leaves repostData
                // null. postExtra is read only in this branch, so shared and edited reposts carry
                // none.
                val repostJson = intent.getStringExtra("bundle_opinion_repost_data")
                postExtra = intent.getStringExtra("bundle_opinion_post_extra")
                if (!repostJson.isNullOrEmpty()) {
                    try {
                        repostData = GsonProvider.getDefault().fromJson(repostJson,
                            OpinionRepost.OpinionRepostBean::class.java)
                    } catch (e: Exception) {
                        StatisticReporter.reportException(e)
                    }
                }
            }
        }
        // Must come after the cache read above, because it reads viewModel.article.
        setupEventParams()
    }

    /**
     * Writes item ids to the event params, preferring the repost's root article. root_gid is the
     * root's group id, else the item's own id, else 0, and repost_level defaults to 0. In edit
     * mode the edited article's values overwrite all three.
     */
    private fun setupEventParams() {
        val article = viewModel.article?.article
        EventParamUtils.putItemIdInfo(getEventParamHelper(), article?.mRepostArticle ?: article)
        val rootGroupId = article?.mRepostArticle?.mGroupId ?: article?.mGroupId
        getEventParamHelper().put("root_gid", rootGroupId ?: 0L)
        getEventParamHelper().put("repost_level", article?.mRepostLevel ?: 0)
        if (isArticleEdit()) {
            val editArticle = repostHelper.getEditArticle()
            EventParamUtils.putItemIdInfo(getEventParamHelper(), editArticle)
            val editRootGroupId = editArticle?.mRepostArticle?.mGroupId ?: editArticle?.mGroupId
            getEventParamHelper().put("root_gid", editRootGroupId ?: 0L)
            getEventParamHelper().put("repost_level", editArticle?.mRepostLevel ?: 0)
        }
    }

    /**
     * Finds views through the overridable id getters, wires the listeners and the text watcher,
     * then sets up the repost or edit display. setupEditMode runs last, so its media type
     * overrides the value 1 set for reposts. An edited repost with no gallery or video ends at
     * type 0, whose edit branch still disables both attach buttons.
     */
    protected open fun bindViews() {
        backButton = findViewById(getBackId())
        postButton = findViewById(getPostBtnId())
        editText = findViewById(getEditTextId())
        editText?.setAppendSpaceWhenInsertUrl(true)
        mediaListView = findViewById(R.id.opinion_media_choose_list_view)
        imageButton = findViewById(getImageBtnId())
        videoButton = findViewById(getVideoBtnId())
        atButton = findViewById(R.id.opinion_post_at_btn)
        hashtagButton = findViewById(R.id.opinion_post_hashtag_btn)
        textCountView = findViewById(getTextCountId())
        scrollLayout = findViewById(getScrollLayoutId())
        repostContainer = findViewById(R.id.opinion_ugc_repost_container)
        loadingView = findViewById(getLoadingViewId())
        privacyButton = findViewById(R.id.opinion_post_privacy_btn)

        imageDrawable = VectorDrawableCompat.create(resources, R.drawable.vector_pic, null)!!
        imageDrawableUnable = VectorDrawableCompat.create(resources, R.drawable.vector_pic_grey, null)!!
        videoDrawable = VectorDrawableCompat.create(resources, R.drawable.vector_dashboard, null)!!
        videoDrawableUnable =
            VectorDrawableCompat.create(resources, R.drawable.vector_dashboard_grey, null)!!

        // A tap released anywhere over the scroll area raises the keyboard for the editor.
        // Returning false lets the layout still handle the touch as usual.
        scrollLayout?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                inputMethodManager.showSoftInput(getEditText(), 0)
            }
            false
        }

        backButton?.setOnClickListener(clickListener)
        postButton?.setOnClickListener(clickListener)
        mediaListView?.setOnClickListener(clickListener)
        videoButton?.setOnClickListener(clickListener)
        imageButton?.setOnClickListener(clickListener)
        privacyButton?.setOnClickListener(clickListener)
        atButton?.setOnClickListener(clickListener)
        hashtagButton?.setOnClickListener(clickListener)

        // Stays disabled until the observers see valid text or media.
        postButton?.isEnabled = false

        // Keep the post button from shrinking when its text changes
        postButton?.post {
            // Runs after layout, when the measured width is known. That width becomes the minimum,
            // so the empty label used while posting keeps the same button size.
            val button = getPostButton()
            if (button != null) {
                button.minWidth = button.width
            }
        }
        postBtnText = resources.getString(R.string.opinion_post_btn)

        editText?.setAppendSpaceWhenInsertUrl(true)
        editText?.addTextChangedListener(object : TextWatcher {
            // A single span instance is reused, so each setSpan call moves the highlight instead
            // of stacking copies.
            private val overflowSpan =
                BackgroundColorSpan(ContextCompat.getColor(this@OpinionPostActivity,
                    R.color.C8_test_50))

            // Highlights the characters past the limit. With a limit of 500 and 520 characters,
            // positions 500 to 520 get the background. Falling back to the limit removes every
            // BackgroundColorSpan in the text. Any edit also greys the bottom guide.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    if (editable.length > viewModel.maxTextLength()) {
                        editable.setSpan(overflowSpan,
                            viewModel.maxTextLength(),
                            editable.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    } else {
                        val spans = editable.getSpans(0,
                            editable.length,
                            BackgroundColorSpan::class.java)
                        for (span in spans) {
                            editable.removeSpan(span)
                        }
                    }
                    dismissBottomGuide()
                }
            }

            // Publishes the new length only when it differs from the stored value. Edits that keep
            // the length, such as replacing one character, do not rerun the counter, button and
            // first-write observers.
            override fun onTextChanged(sequence: CharSequence?,
                                       start: Int,
                                       before: Int,
                                       count: Int) {
                if (sequence != null) {
                    val length = sequence.length
                    val current = viewModel.textLength().value
                    if (current == null || length != current) {
                        viewModel.textLength().value = sequence.length
                    }
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        editText?.setMentionTextColor(ContextCompat.getColor(this, R.color.C7_test))
        editText?.setPopupSugAboveFirst(false)
        editText?.setPopupSugMarginBottom(DimensionUtils.dpToPx(44, baseContext).toInt())
        // Repost mode shows the quoted item instead of the media list, and type 1 disables both
        // attach buttons.
        if (isRepostMode()) {
            setupRepostView()
            viewModel.mediaType().value = 1
        }
        val editArticle = repostHelper.getEditArticle()
        if (editArticle != null && isArticleEdit() && editArticle.mRepostArticle != null) {
            ViewUtils.setVisibility(mediaListView, View.GONE)
            val feedItem = ArticleItem("", "", editArticle.mBehotTime, editArticle)
            val articleView = OpinionBodyViewFactory.createRepostBodyView(this, feedItem)
            articleView.bindData(feedItem, null, 17, 0)
            articleView.mTitle.visibility = View.GONE
            // The transparent cover is added last, so it sits over the preview and catches its
            // taps. Its id matches no click branch, so those taps do nothing.
            val clickCover = View(this)
            clickCover.setOnClickListener(clickListener)
            repostContainer?.addView(articleView)
            repostContainer?.addView(clickCover)
            viewModel.mediaType().value = 1
        }

        // Fills the editor from the repost data. Outside edit mode a leading space is added when
        // missing: "nice" becomes " nice", and the cursor set at 0 below sits before that space.
        repostData?.let {
            editText?.setTextWithRichContent(it.getText(), it.getRichContent())
            val currentText = editText?.text?.toString()
            if (currentText != null && !currentText.startsWith(" ") && !isArticleEdit()) {
                editText?.text?.insert(0, " ")
            }
        }

        ViewUtils.updateMargin(editText,
            0,
            0,
            DimensionUtils.dpToPx(100, this).toInt(),
            0)

        // Horizontal strip of attachments. The custom animator is created with animation off, and
        // each item gets 16 dp of bottom spacing.
        mediaListView?.setItemViewCacheSize(4)
        val itemAnimator = PostItemAnimator()
        itemAnimator.setAnimationEnabled(false)
        mediaListView?.itemAnimator = itemAnimator
        mediaListView?.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mediaListView?.adapter = mediaAdapter
        mediaListView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect,
                                        view: View,
                                        parent: RecyclerView,
                                        state: RecyclerView.State) {
                outRect.bottom = DimensionUtils.dpToPx(16, this@OpinionPostActivity).toInt()
            }
        })

        // Posted so that focus and selection apply after layout. Edit mode puts the cursor after
        // the existing text; other modes put it at the start.
        editText?.post {
            getEditText()?.run {
                requestFocus()
                setSelection(if (isArticleEdit()) length() else 0)
            }
        }
        // Falls back to the string "0" when no category was passed. The value goes into the post
        // params and the posted events.
        categoryName = getEventParamHelper()?.getString("category_name") ?: "0"
        if (isArticleEdit()) {
            setupEditMode()
        }
    }

    /**
     * Turns the edited article's media into chooser items. An image without a usable path stops
     * the screen with a reviewing toast, and so does a video without a path. Images become type 2
     * and a video type 3, each with a snapshot kept for change detection; an article with neither
     * is type 0.
     */
    private fun setupEditMode() {
        if (repostHelper.getEditArticle() == null) {
            return
        }
        editText?.setHint(R.string.ugc_edit_edit_text_hint)
        postBtnText = getString(R.string.ugc_edit_microblog_post_done)
        postButton?.text = postBtnText
        val article = repostHelper.getEditArticle() ?: return
        if (!article.mGallery.isNullOrEmpty()) {
            val list = ArrayList<MediaInfo>()
            for (image in article.mGallery) {
                val info = toImageInfo(image)
                if (info.imagePath.isNullOrBlank()) {
                    ToastUtils.show(R.string.ugc_article_is_reviewing, 0)
                    finish()
                    return
                }
                list.add(info)
            }
            originalImages = DimensionUtils.toArrayList(list)
            viewModel.mediaList().value = list
            viewModel.mediaType().value = 2
        } else if (article.hasVideo()) {
            val info = toVideoInfo(article)
            if (info.videoPath.isNullOrBlank()) {
                ToastUtils.show(R.string.ugc_article_is_reviewing, 0)
                finish()
                return
            }
            // View type 2 is the same value handleVideoResult sets when a video is chosen.
            mediaAdapter.setViewType(2)
            viewModel.mediaList().value = arrayListOf<MediaInfo>(info)
            val current = viewModel.mediaList().value
            originalVideos = if (current != null) DimensionUtils.toArrayList(current) else ArrayList<MediaInfo>()
            viewModel.mediaType().value = 3
        } else {
            viewModel.mediaType().value = 0
        }
    }

    /**
     * Releases the chooser preload started in onCreate; the call is made even when no preload took
     * place.
     */
    override fun onDestroy() {
        super.onDestroy()
        ServiceLocator.getService(MediaChooserDelegate::class.java).getViewModelFactory()?.release()
    }

    /**
     * Repost mode hides the media list, relabels the post button, and shows the cached item as a
     * quoted body under a cover that absorbs taps.
     */
    private fun setupRepostView() {
        ViewUtils.setVisibility(mediaListView, View.GONE)
        postBtnText = getString(R.string.opinion_share_repost_btn)
        postButton?.text = postBtnText
        val articleView = OpinionBodyViewFactory.createRepostBodyView(this, viewModel.article)
        articleView.bindData(viewModel.article, null, 17, 0)
        articleView.mTitle.visibility = View.GONE
        val clickCover = View(this)
        clickCover.setOnClickListener(clickListener)
        repostContainer?.addView(articleView)
        repostContainer?.addView(clickCover)
    }

    /**
     * Shows the bottom guide only while the settings service's guide flag is off and the
     * configured guide text is not empty. The flag is set as soon as the guide shows, so later
     * screens skip it. Showing the guide sends a guide event tagged post_page and fades the guide
     * in.
     */
    private fun showGuideBottom() {
        val guide = findViewById<View>(R.id.opinion_post_guide_bottom) as? TextView ?: return
        val guideDrawable = VectorDrawableCompat.create(resources,
            R.drawable.vector_action_report,
            null)
        if (guideDrawable != null) {
            guideDrawable.setBounds(0,
                0,
                guideDrawable.intrinsicWidth,
                guideDrawable.intrinsicHeight)
            guide.setCompoundDrawables(guideDrawable, null, null, null)
        }
        val service = ServiceLocator.getService(OpinionSettingService::class.java)
        val guideText = (service.getGuideSettingHolder().getValue() as OpinionGuideText).opinionPostGuideText
        if (!service.isGuideEnabled() && !guideText.isNullOrEmpty()) {
            service.setGuideEnabled(true)
            val guideEvent = GuideShowEvent()
            guideEvent.combineMapV3(mapOf("guide_id" to "post_page"))
            EventTracker.send(guideEvent)
            val drawable = guide.compoundDrawables.getOrNull(0)
            if (drawable != null) {
                val mutated = drawable.mutate()
                DrawableCompat.setTint(drawable,
                    ContextCompat.getColor(baseContext, R.color.white))
                guide.setCompoundDrawables(mutated, null, null, null)
            }
            guide.text = guideText
            // GuideAnimatorListener makes the view visible when the 300 ms fade to full alpha
            // starts.
            guide.animate().alpha(1.0f).setListener(GuideAnimatorListener(guide)).setDuration(300L).start()
        }
    }

    /**
     * Greys the guide instead of hiding it, only once and only while it is visible. The drawable
     * is mutated before tinting so the tint stays on this view's copy.
     */
    private fun dismissBottomGuide() {
        val guide = findViewById<View>(R.id.opinion_post_guide_bottom) as? TextView
        if (guide != null && guide.visibility == View.VISIBLE && !guideDismissed) {
            guideDismissed = true
            guide.setBackgroundResource(R.drawable.opinion_post_guide_disable_bg)
            guide.setTextColor(ContextCompat.getColor(baseContext, R.color.postGuideDisable))
            val drawable = guide.compoundDrawables.getOrNull(0)
            if (drawable != null) {
                val mutated = drawable.mutate()
                DrawableCompat.setTint(mutated,
                    ContextCompat.getColor(baseContext, R.color.postGuideDisable))
                guide.setCompoundDrawables(mutated, null, null, null)
            }
        }
    }

    /**
     * Connects ViewModel state to the UI. Each text length updates the counter and the post
     * button, and the first one switches writeStarted to true; every value writeStarted delivers
     * sends ugc_post_write. Media list changes refill the adapter, and media type changes set the
     * attach icons and whether they can be tapped.
     */
    private fun observeViewModel() {
        viewModel.textLength().observe(this, Observer<Int> {
            updateTextCount(it,
                viewModel.maxTextLength(),
                (OpinionModel.getSettingHolder().getValue() as OpinionSettings)
                    .editorSetting.extraTextLimit)
            updatePostButtonState()
            if (viewModel.writeStarted().value != true) {
                viewModel.writeStarted().value = true
            }
        })
        viewModel.writeStarted().observe(this, Observer<Boolean> {
            val event = SimpleEvent("ugc_post_write")
            val params = LinkedHashMap<String, Any>()
            params["click_by"] = getEventParamHelper()?.getString("click_by", "not_set_blame_to_janedoe")
                ?: "null_blame_to_janedoe"
            event.combineMapV3(params)
            EventTracker.send(event)
        })
        // Every media change rechecks the post button, because attached media can make empty text
        // postable.
        viewModel.mediaList().observe(this, Observer<ArrayList<MediaInfo>> {
            mediaAdapter.setItems(it, true)
            updatePostButtonState()
        })
        // Attach-button table: 0 enables both buttons (both off in edit mode), 1 disables both, 2
        // allows only more images, and 3 allows only video (both off in edit mode). In edit mode
        // with type 2, images are disabled too once the server-side originals fill the limit, for
        // example 9 of 9.
        viewModel.mediaType().observe(this, Observer<Int> { type ->
            when (type) {
                0 -> {
                    imageButton?.setImageDrawable(imageDrawable)
                    videoButton?.setImageDrawable(videoDrawable)
                    imageButton?.isClickable = true
                    videoButton?.isClickable = true
                    if (isArticleEdit()) {
                        imageButton?.setImageDrawable(imageDrawableUnable)
                        videoButton?.setImageDrawable(videoDrawableUnable)
                        imageButton?.isClickable = false
                        videoButton?.isClickable = false
                    }
                }
                1 -> {
                    imageButton?.setImageDrawable(imageDrawableUnable)
                    videoButton?.setImageDrawable(videoDrawableUnable)
                    imageButton?.isClickable = false
                    videoButton?.isClickable = false
                }
                2 -> {
                    imageButton?.setImageDrawable(imageDrawable)
                    videoButton?.setImageDrawable(videoDrawableUnable)
                    imageButton?.isClickable = true
                    videoButton?.isClickable = false
                    if (isArticleEdit()) {
                        // Server-side originals are items marked original whose show path is not a
                        // local file; newly chosen images exist on disk.
                        val originalCount = viewModel.mediaList().value?.filter { media ->
                            media.isFromOriginalMedia && !FileUtils2.exists(media.showImagePath)
                        }?.size ?: 0
                        if (originalCount == (OpinionModel.getSettingHolder().getValue() as OpinionSettings)
                                .editorSetting.maxMediaCount
                        ) {
                            imageButton?.setImageDrawable(imageDrawableUnable)
                            videoButton?.setImageDrawable(videoDrawableUnable)
                            imageButton?.isClickable = false
                            videoButton?.isClickable = false
                        }
                    }
                }
                3 -> {
                    imageButton?.setImageDrawable(imageDrawableUnable)
                    videoButton?.setImageDrawable(videoDrawable)
                    imageButton?.isClickable = false
                    videoButton?.isClickable = true
                    if (isArticleEdit()) {
                        imageButton?.setImageDrawable(imageDrawableUnable)
                        videoButton?.setImageDrawable(videoDrawableUnable)
                        imageButton?.isClickable = false
                        videoButton?.isClickable = false
                    }
                }
            }
            updatePostButtonState()
        })
    }

    /**
     * Within the limit it shows plain "count/limit". Past the limit only the count is coloured, so
     * 520 against a limit of 500 shows "520/500" with "520" in the warning colour.
     */
    protected open fun updateTextCount(count: Int, limit: Int, extraLimit: Int) {
        if (count <= limit) {
            textCountView?.text = "$count/$limit"
            textCountView?.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),
                R.color.C3_test))
        } else {
            val countString = count.toString()
            val builder = SpannableStringBuilder(countString)
            builder.append("/$limit")
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getInstance(),
                R.color.C8_test)), 0, countString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            textCountView?.text = builder
        }
    }

    /**
     * A normal post needs valid text or at least one media item, and text over the limit always
     * blocks it. Blank text alone disables the button, while blank text with an image enables it.
     * Edit mode also needs a change from the original. Reposts check only the length limit, so
     * empty text is allowed and later replaced by a default string.
     */
    protected open fun updatePostButtonState() {
        val text = editText?.text
        if (mediaAllowed) {
            val textInvalid = text != null &&
                    (text.length > viewModel.maxTextLength() || text.isBlank())
            val emptyWithoutMedia = viewModel.mediaList().value.isNullOrEmpty() &&
                    (editText?.text.isNullOrEmpty() || textInvalid)
            val mediaWithTooLongText = !viewModel.mediaList().value.isNullOrEmpty() &&
                    text != null && text.length > viewModel.maxTextLength()
            if (isArticleEdit()) {
                postButton?.isEnabled = !mediaWithTooLongText && !emptyWithoutMedia && isContentChanged()
            } else {
                postButton?.isEnabled = !mediaWithTooLongText && !emptyWithoutMedia
            }
        } else {
            postButton?.isEnabled = text == null || text.length <= viewModel.maxTextLength()
        }
    }

    /**
     * Compares the editor text with the repost text, using empty text when there is none. For
     * gallery or video types, the text alone decides only if the current list has the snapshot's
     * size and contains every snapshot item; otherwise the media counts as changed. With originals
     * [A, B], the list [A, B] leaves it to the text, while [A] or [A, B, C] counts as changed. A
     * null snapshot also counts as changed.
     */
    private fun isContentChanged(): Boolean {
        val text = (editText?.text ?: "").toString()
        val originalText = repostData?.getText() ?: ""
        val textChanged = text != originalText
        val type = viewModel.mediaType().value
        if (type == 2) {
            val list = viewModel.mediaList().value ?: return textChanged
            val originals = originalImages
            if (list.containsAll(originals ?: emptyList())) {
                if (originals != null && list.size == originals.size) {
                    return textChanged
                }
            }
        } else if (type == 3) {
            val list = viewModel.mediaList().value ?: return textChanged
            val originals = originalVideos
            if (list.containsAll(originals ?: emptyList())) {
                if (originals != null && list.size == originals.size) {
                    return textChanged
                }
            }
        } else {
            return textChanged
        }
        return true
    }

    /**
     * Records the click, then requires a connection. A logged-in user posts at once. Otherwise the
     * login handler runs, and after a successful login the loading state shows and posting resumes
     * after 1000 ms for text or 600 ms for other types; it is skipped if the screen has closed
     * meanwhile.
     */
    protected open fun submitPost() {
        trackPostClick()
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.ss_error_no_connections, 0)
            return
        }
        if (SpipeData.instance().isLogin()) {
            dispatchPost()
        } else {
            val loginPosition = if (isRepostMode()) "repost" else "ugc_post"
            ServiceLocator.getService(FeatureService::class.java).getSpec()?.getLoginHandler()
                ?.login(this,
                    getEventParamHelper(),
                    loginPosition,
                    object : LoginCallback {
                        override fun onLoginResult(success: Boolean) {
                            if (success) {
                                setPostingState(true)
                                val type = viewModel.mediaType().value
                                val delay = if (type == null || type != 0) 600L else 1000L
                                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                    if (!isFinishing && isViewValid) {
                                        dispatchPost()
                                    }
                                }, delay)
                            }
                        }
                    })
        }
    }

    /**
     * mediaAllowed is false only in repost mode, which uses the repost call instead of the post
     * paths.
     */
    private fun dispatchPost() {
        if (mediaAllowed) {
            handlePost()
        } else {
            handleRepost()
        }
    }

    /**
     * Blank text is replaced by the default repost string, and rich content and the current
     * privacy levels go onto the bean before sending. Both outcomes clear the loading state and
     * send a result event. Success finishes the screen; failure shows the failure UI and keeps the
     * text for editing. Without repost data only the click event is sent.
     */
    private fun handleRepost() {
        trackRepostEvent()
        val repost = repostData ?: return
        setPostingState(true)
        val text = if (editText?.text.isNullOrBlank()) {
            resources.getString(R.string.opinion_repost_text_default)
        } else {
            editText?.text?.toString() ?: ""
        }
        repost.setText(text)
        // Each rich content item is converted to title rich content before it is stored on the
        // bean.
        repost.setRichContent(editText?.getRichContent()?.map { it.toTitleRichContent() })
        repost.setPermission(OpinionRepost.RepostPermission(postPermission.getVisibleLevel(),
            postPermission.getCommentLevel()))
        val activity: Activity = this
        OpinionPostHelper.repost(repost, activity, object : OpinionRepostCallback {
            override fun onSuccess() {
                setPostingState(false)
                showPostSuccessToast()
                sendUgcPostResultEvent(repost, true)
                activity.finish()
            }

            override fun onFailure(message: String?) {
                setPostingState(false)
                sendUgcPostResultEvent(repost, false, message ?: "")
                OpinionPostHelper.showPostFailed(activity)
            }
        })
    }

    /**
     * Visibility and comment levels are reported as 1 only when they equal 1, and as 0 otherwise.
     * On failure the reason is attached, and fail_click_by is click_by plus "_fail", for example
     * detail_repost_fail.
     */
    private fun sendUgcPostResultEvent(repost: OpinionRepost.OpinionRepostBean,
                                       success: Boolean,
                                       message: String = "") {
        val event = UgcPostResultEvent()
        event.setResult(if (success) "success" else "fail")
        event.setClickBy(getEventParamHelper().getString("click_by"))
        event.setContentType(getContentType())
        val permission = repost.getPermission()
        if (permission != null) {
            event.setVisibleLevel(if (permission.visibleLevel == 1) 1 else 0)
            event.setCommentLevel(if (permission.commentLevel == 1) 1 else 0)
        }
        if (!success) {
            event.setFailReason(message)
            event.setFailClickBy((event.getClickBy() ?: "") + "_" + "fail")
        }
        EventTracker.send(event)
    }

    /**
     * Hooks for subclasses: extra UGC post params (an empty object by default), result event
     * fields, a success toast and the post flow itself.
     */
    protected open fun buildUgcPostParams(): UgcPostNormalParams {
        return UgcPostNormalParams()
    }

    protected open fun fillPostEventParams(event: UgcPostResultEvent) {
        event.setClickBy(getEventParamHelper().getString("click_by"))
        event.setContentType(getContentType())
        event.setCommentLevel(if (postPermission.getCommentLevel() == 1) 1 else 0)
        event.setVisibleLevel(if (postPermission.getVisibleLevel() == 1) 1 else 0)
    }

    /**
     * Only an edit has its own message; every other success, new text and media posts included,
     * shows the repost success string.
     */
    protected open fun showPostSuccessToast() {
        if (isArticleEdit()) {
            ToastUtils.show(resources.getString(R.string.ugc_edit_post_success), 0)
        } else {
            ToastUtils.show(resources.getString(R.string.opinion_repost_success), 0)
        }
    }

    /**
     * Routes the post. An edited repost goes through editRepost and returns. Otherwise the media
     * type picks the path: 2 images, 3 video, 0 text. Images and video first check whether every
     * item is an unchanged server-side original, which an empty list also satisfies. If so the
     * article is edited in place; if not, the publisher uploads the media.
     */
    protected open fun handlePost() {
        if (isArticleEdit()) {
            val clickEvent = UgcEvents.EditPostClick()
            clickEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
            EventTracker.send(clickEvent)
        }
        // Builds the bean the same way handleRepost does. Success needs a result with error code
        // 0; then an edited event with the edited article's ids and the category goes on the bus
        // before finishing. A failure keeps the screen open.
        if (hasOriginalRepost()) {
            repostData?.let { repost ->
                setPostingState(true)
                val text = if (editText?.text.isNullOrBlank()) {
                    resources.getString(R.string.opinion_repost_text_default)
                } else {
                    editText?.text?.toString() ?: ""
                }
                repost.setText(text)
                repost.setRichContent(editText?.getRichContent()?.map { it.toTitleRichContent() })
                repost.setPermission(OpinionRepost.RepostPermission(postPermission.getVisibleLevel(),
                    postPermission.getCommentLevel()))
                OpinionPostHelper.editRepost(repost, this, repostHelper.getEditArticle()) { resp: OpinionPublishResp? ->
                    setPostingState(false)
                    val result = resp?.getResult()
                    if (result != null && result.getErrorCode() == 0) {
                        showPostSuccessToast()
                        val editedEvent = OpinionRepostEditedEvent()
                        editedEvent.setGroupId(repostHelper.getEditArticle()?.getRealGroupId() ?: 0L)
                        editedEvent.setItemId(repostHelper.getEditArticle()?.getRealItemId() ?: 0L)
                        editedEvent.setCategoryName(categoryName)
                        editedEvent.setEdit(true)
                        EventBus.getDefault().post(editedEvent)
                        val resultEvent = UgcEvents.EditPostResult()
                        resultEvent.result = "success"
                        resultEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
                        EventTracker.send(resultEvent)
                        finish()
                    } else {
                        val resultEvent = UgcEvents.EditPostResult()
                        resultEvent.result = "fail"
                        resultEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
                        EventTracker.send(resultEvent)
                        OpinionPostHelper.showPostFailed(this)
                    }
                }
            }
            return
        }
        // Captured so that callbacks and listeners refer to the activity explicitly.
        val activity: OpinionPostActivity = this
        val richContent = editText?.getRichContent()
        when (viewModel.mediaType().value) {
            2 -> {
                setPostingState(true)
                // allOriginal means nothing new was chosen. Two kept originals plus one new photo
                // give 2 of 3, so that post goes through the publisher.
                var allOriginal = false
                val selected = viewModel.mediaList().value
                if (selected != null) {
                    val originals = selected.filter { media ->
                        media.isFromOriginalMedia && !FileUtils2.exists(media.showImagePath)
                    }
                    if (originals.size == selected.size) {
                        allOriginal = true
                    }
                }
                // Edits the gallery without uploading. Success posts an edit event with the
                // article's ids and finishes; failure leaves the screen open.
                if (allOriginal) {
                    OpinionPostHelper.editImagePost(editText?.text.toString(),
                        richContent,
                        viewModel.mediaList().value,
                        postPermission,
                        getPoiInfo(),
                        getGpsInfo(),
                        buildUgcPostParams(),
                        repostHelper.getEditArticle(),
                        activity) { resp: UgcPublishResp? ->
                        setPostingState(false)
                        val success = resp != null && resp.isSuccess()
                        if (success) {
                            showPostSuccessToast()
                        } else {
                            OpinionPostHelper.showPostFailed(activity)
                        }
                        if (success) {
                            val postedEvent = OpinionMediaPostedEvent()
                            postedEvent.setGroupId(repostHelper.getEditArticle()?.getRealGroupId() ?: 0L)
                            postedEvent.setItemId(repostHelper.getEditArticle()?.getRealItemId() ?: 0L)
                            postedEvent.setCategoryName(categoryName)
                            postedEvent.setEdit(true)
                            EventBus.getDefault().post(postedEvent)
                            val resultEvent = UgcEvents.EditPostResult()
                            resultEvent.result = "success"
                            resultEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
                            EventTracker.send(resultEvent)
                            activity.finish()
                        } else {
                            val resultEvent = UgcEvents.EditPostResult()
                            resultEvent.result = "fail"
                            resultEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
                            EventTracker.send(resultEvent)
                        }
                    }
                    return
                }
                val text = editText?.text.toString()
                val postParams = buildPostParams()
                val mediaList = viewModel.mediaList().value
                val listener = object : OpinionActionListener {
                    override fun onFailed() {
                        setPostingState(false)
                        OpinionPostHelper.showPostFailed(activity)
                    }

                    override fun onSuccess() {
                        setPostingState(false)
                        showPostSuccessToast()
                        val postedEvent = OpinionMediaPostedEvent()
                        if (isArticleEdit()) {
                            postedEvent.setInsertToFeed(false)
                        }
                        postedEvent.setCategoryName(categoryName)
                        EventBus.getDefault().post(postedEvent)
                        activity.finish()
                    }
                }
                val permission = postPermission
                val poiInfo = getPoiInfo()
                val gpsInfo = getGpsInfo()
                val ugcParams = buildUgcPostParams()
                val isEdit = isArticleEdit()
                // In edit mode the edited article's key is stored on this activity's intent before
                // publishing.
                if (isEdit) {
                    val groupId = repostHelper.getEditArticle()?.getRealGroupId() ?: 0L
                    val itemId = repostHelper.getEditArticle()?.getRealItemId() ?: 0L
                    intent.putExtra("EDIT_POST_ARTICLE_KEY", Article.buildKey(groupId, itemId))
                }
                // The publisher handles the upload. The listener restores the button, and on
                // success it posts a media event, marked as not inserted into the feed when
                // editing, and finishes.
                postHandler.publishImages(text,
                    richContent,
                    postParams,
                    mediaList,
                    listener,
                    permission,
                    poiInfo,
                    gpsInfo,
                    ugcParams,
                    isEdit)
            }
            // Same flow as for images, using the video calls; here the success bus event is posted
            // after the edit result event is tracked.
            3 -> {
                setPostingState(true)
                var allOriginal = false
                val selected = viewModel.mediaList().value
                if (selected != null) {
                    val originals = selected.filter { media ->
                        media.isFromOriginalMedia && !FileUtils2.exists(media.showImagePath)
                    }
                    if (originals.size == selected.size) {
                        allOriginal = true
                    }
                }
                if (allOriginal) {
                    OpinionPostHelper.editVideoPost(editText?.text.toString(),
                        richContent,
                        viewModel.mediaList().value,
                        postPermission,
                        getPoiInfo(),
                        getGpsInfo(),
                        buildUgcPostParams(),
                        repostHelper.getEditArticle(),
                        activity) { resp: UgcPublishResp? ->
                        setPostingState(false)
                        val success = resp != null && resp.isSuccess()
                        if (success) {
                            showPostSuccessToast()
                        } else {
                            OpinionPostHelper.showPostFailed(activity)
                        }
                        if (success) {
                            val postedEvent = OpinionMediaPostedEvent()
                            postedEvent.setGroupId(repostHelper.getEditArticle()?.getRealGroupId() ?: 0L)
                            postedEvent.setItemId(repostHelper.getEditArticle()?.getRealItemId() ?: 0L)
                            postedEvent.setCategoryName(categoryName)
                            postedEvent.setEdit(true)
                            val resultEvent = UgcEvents.EditPostResult()
                            resultEvent.result = "success"
                            resultEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
                            EventTracker.send(resultEvent)
                            EventBus.getDefault().post(postedEvent)
                            activity.finish()
                        } else {
                            val resultEvent = UgcEvents.EditPostResult()
                            resultEvent.result = "fail"
                            resultEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
                            EventTracker.send(resultEvent)
                        }
                    }
                    return
                }
                val text = editText?.text.toString()
                val postParams = buildPostParams()
                val mediaList = viewModel.mediaList().value
                val listener = object : OpinionActionListener {
                    override fun onFailed() {
                        setPostingState(false)
                        OpinionPostHelper.showPostFailed(activity)
                    }

                    override fun onSuccess() {
                        setPostingState(false)
                        showPostSuccessToast()
                        val postedEvent = OpinionMediaPostedEvent()
                        if (isArticleEdit()) {
                            postedEvent.setInsertToFeed(false)
                        }
                        postedEvent.setCategoryName(categoryName)
                        EventBus.getDefault().post(postedEvent)
                        activity.finish()
                    }
                }
                val permission = postPermission
                val poiInfo = getPoiInfo()
                val gpsInfo = getGpsInfo()
                val ugcParams = buildUgcPostParams()
                val isEdit = isArticleEdit()
                if (isEdit) {
                    val groupId = repostHelper.getEditArticle()?.getRealGroupId() ?: 0L
                    val itemId = repostHelper.getEditArticle()?.getRealItemId() ?: 0L
                    intent.putExtra("EDIT_POST_ARTICLE_KEY", Article.buildKey(groupId, itemId))
                }
                postHandler.publishVideo(text,
                    richContent,
                    postParams,
                    mediaList,
                    listener,
                    permission,
                    poiInfo,
                    gpsInfo,
                    ugcParams,
                    isEdit)
            }
            // Text posts need no upload. Success needs a result with error code 0, and the
            // text-posted event carries the new ids, replaced by the edited article's ids in edit
            // mode. Edit mode sends an edit result event; other posts send the filled result
            // event.
            0 -> {
                setPostingState(true)
                val text = editText?.text?.toString() ?: ""
                val listener = object : OpinionPublishListener {
                    override fun onUgcPublished(resp: OpinionPublishResp) {
                        setPostingState(false)
                        val result = resp.getResult()
                        val success = result != null && result.getErrorCode() == 0
                        if (success) {
                            showPostSuccessToast()
                        } else {
                            OpinionPostHelper.showPostFailed(activity)
                        }
                        val event = UgcPostResultEvent()
                        fillPostEventParams(event)
                        if (success) {
                            event.setResult("success")
                        } else {
                            event.setResult("fail")
                            event.setFailReason(resp.getMessage())
                            event.setFailClickBy(event.getClickBy() + "_fail")
                        }
                        if (success) {
                            val postResult = resp.getResult()
                            if (postResult != null) {
                                val postedEvent = OpinionTextPostedEvent()
                                postedEvent.setGroupId(postResult.getGroupId())
                                postedEvent.setItemId(postResult.getItemId())
                                postedEvent.setCategoryName(categoryName)
                                if (isArticleEdit()) {
                                    postedEvent.setGroupId(repostHelper.getEditArticle()?.getRealGroupId() ?: 0L)
                                    postedEvent.setItemId(repostHelper.getEditArticle()?.getRealItemId() ?: 0L)
                                    postedEvent.setEdit(true)
                                }
                                EventBus.getDefault().post(postedEvent)
                            }
                            activity.finish()
                        }
                        if (isArticleEdit()) {
                            val resultEvent = UgcEvents.EditPostResult()
                            resultEvent.result = if (success) "success" else "fail"
                            resultEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
                            EventTracker.send(resultEvent)
                        } else {
                            EventTracker.send(event)
                        }
                    }
                }
                val poiInfo = getPoiInfo()
                val gpsInfo = getGpsInfo()
                val ugcParams = buildUgcPostParams()
                val editItemId = if (isArticleEdit()) {
                    repostHelper.getEditArticle()?.getRealItemId() ?: 0L
                } else {
                    0L
                }
                // editItemId is 0 for a new post, and postExtra goes out only on this text path.
                OpinionPostHelper.postText(text,
                    postExtra,
                    richContent,
                    activity,
                    postPermission,
                    listener,
                    poiInfo,
                    gpsInfo,
                    ugcParams,
                    editItemId)
            }
        }
    }

    /**
     * Only these three entry values count as repost mode; share_link and article_edit do not.
     */
    private fun isRepostMode(): Boolean {
        return enterFrom == "full_screen_repost" ||
                enterFrom == "channel_repost" ||
                enterFrom == "detail_repost"
    }

    /**
     * Params passed to the publisher: click_by, the content type string and the category.
     */
    private fun buildPostParams(): JSONObject {
        val params = JSONObject()
        params.put("click_by", getEventParamHelper().getString("click_by"))
        params.put("content_type", getContentType())
        params.put("category_name", categoryName)
        return params
    }

    /**
     * Replaces the current selection with the symbol, or inserts it at the cursor when nothing is
     * selected, marks it as added by a click and raises the keyboard. insertHashSign below does
     * the same with "#".
     */
    private fun insertAtSign() {
        val edit = editText ?: return
        edit.text?.replace(edit.selectionStart, edit.selectionEnd, '@'.toString())
        edit.setAddKeyCharacterByClick(true)
        inputMethodManager.showSoftInput(edit, 0)
    }

    private fun insertHashSign() {
        val edit = editText ?: return
        edit.text?.replace(edit.selectionStart, edit.selectionEnd, '#'.toString())
        edit.setAddKeyCharacterByClick(true)
        inputMethodManager.showSoftInput(edit, 0)
    }

    /**
     * Asks for storage read permission before opening the chooser, passing the config and a copy
     * of the current selection. In edit mode the server-side original images are left out of that
     * copy, and handleImageResult puts them back in front. Request code 1 means video and 0
     * images, matching onActivityResult.
     */
    private fun openMediaChooser(isVideo: Boolean) {
        val chooserConfig = buildChooserConfig(isVideo)
        PermissionManager.getInstance().requestPermissions(this,
            arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
            object : PermissionCallback {
                override fun onGranted() {
                    val intent = Intent(this@OpinionPostActivity,
                        OpinionMediaChooseActivity::class.java)
                    intent.putExtra("media_chooser_config", chooserConfig as Parcelable)
                    val selectedList = viewModel.copySelectedMedia()
                    if (isArticleEdit()) {
                        val iterator = selectedList.iterator()
                        while (iterator.hasNext()) {
                            val media = iterator.next()
                            if (media is ImageInfo &&
                                media.isFromOriginalMedia &&
                                !FileUtils2.exists(media.imagePath)
                            ) {
                                iterator.remove()
                            }
                        }
                    }
                    intent.putParcelableArrayListExtra("select_media_list_bundle", selectedList)
                    startActivityForResult(intent, if (isVideo) 1 else 0)
                }

                override fun onDenied(permissions: List<String>) {
                    ToastUtils.show(R.string.permission_storage_tip, 0)
                }
            })
    }

    /**
     * Keep editing calls the onContinueEdit hook. Discard sends a cancel result in edit mode and
     * finishes, which also clears the repost drafts.
     */
    protected open fun showDiscardDialog() {
        val builder = UiAlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.opinion_media_choose_dialog_title))
        builder.setMessage(resources.getString(R.string.opinion_media_choose_dialog_content))
        builder.setNegativeButton(resources.getString(R.string.opinion_media_choose_dialog_left_btn)) { dialog, _ ->
            dialog.dismiss()
            onContinueEdit()
        }
        builder.setPositiveButton(resources.getString(R.string.opinion_media_choose_dialog_right_btn)) { dialog, _ ->
            if (isArticleEdit()) {
                EventParamUtils.putItemIdInfo(getEventParamHelper(), repostHelper.getEditArticle())
                val resultEvent = UgcEvents.EditPostResult()
                resultEvent.result = "cancel"
                resultEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
                EventTracker.send(resultEvent)
            }
            dialog.dismiss()
            finish()
        }
        builder.create().show()
    }

    /**
     * The image limit comes from the editor settings and, in edit mode, shrinks by the server-side
     * originals already kept: 9 allowed and 3 kept leave 6. Video is limited to one, with duration
     * bounds from the same settings. Media type 2 asks for video and 1 for images.
     */
    private fun buildChooserConfig(isVideo: Boolean): ImageChooserConfig {
        var maxImageCount = (OpinionModel.getSettingHolder().getValue() as OpinionSettings)
            .editorSetting.maxMediaCount
        if (isArticleEdit()) {
            val originalCount = viewModel.mediaList().value?.filter { media ->
                media.isFromOriginalMedia && !FileUtils2.exists(media.showImagePath)
            }?.size ?: 0
            maxImageCount -= originalCount
        }
        return ImageChooserConfig.Builder.newBuilder()
            .setMaxImageCount(maxImageCount)
            .setMaxVideoCount(1)
            .setMinVideoDuration((OpinionModel.getSettingHolder().getValue() as OpinionSettings)
                .editorSetting.minVideoDuration)
            .setMaxVideoDuration((OpinionModel.getSettingHolder().getValue() as OpinionSettings)
                .editorSetting.maxVideoDuration)
            .setMediaType(if (isVideo) 2 else 1)
            .build()
    }

    /**
     * On API 23 and up, sets a white status bar with dark icons. Any failure is ignored so the
     * screen still opens.
     */
    private fun setupStatusBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this, R.color.white)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * A video item opens a preview dialog with its path. An image item opens the full-screen
     * viewer over all current items, with each thumbnail path falling back to the show path; the
     * start index is the clicked item's position in the list.
     */
    override fun onMediaClick(mediaInfo: MediaInfo, isVideo: Boolean) {
        if (isVideo) {
            val previewDialog = VideoPreviewDialog()
            val bundle = Bundle()
            bundle.putString("bundle_video_path", (mediaInfo as VideoInfo).videoPath)
            previewDialog.arguments = bundle
            previewDialog.show(supportFragmentManager, "video preview")
        } else {
            val imagePathList = ArrayList<String>()
            val thumbImagePathList = ArrayList<String>()
            viewModel.mediaList().value?.map { media ->
                imagePathList.add(media.showImagePath)
                thumbImagePathList.add(media.thumbImagePath ?: media.showImagePath)
            }
            val currentIndex = viewModel.mediaList().value?.indexOf(mediaInfo) ?: 0
            // The override maps an index to the image view of the PostImageViewHolder at that
            // adapter position. It uses 0 for an index that is not an Int and returns null when no
            // such holder is bound. The object is passed to ImageViewerTransition.create.
            val transition = object : com.ixigua.touchtileimageview.g() {
                override fun c(index: Any): View? {
                    val holder = mediaListView?.findViewHolderForAdapterPosition((index as? Int) ?: 0)
                    return (holder as? PostImageViewHolder)?.imageView
                }
            }
            OpinionImageViewerFragment.setTransitionHelper(ImageViewerTransition.create(transition))
            PureImageViewerActivity.start(this,
                thumbImagePathList,
                imagePathList,
                currentIndex)
        }
    }

    /**
     * In edit mode the current type is posted again so the type observer reruns. After deleting a
     * server-side original from a full gallery, the image button becomes usable again.
     */
    override fun onMediaDelete(mediaInfo: MediaInfo) {
        viewModel.removeMedia(mediaInfo)
        if (isArticleEdit()) {
            updatePostButtonState()
            val mediaType = viewModel.mediaType()
            mediaType.postValue(viewModel.mediaType().value)
        }
    }

    /**
     * Request 0 returns images, 1 a video, and the privacy code a new permission. Any other result
     * code on the chooser codes counts as a cancel. A cancelled privacy screen keeps the current
     * permission.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> {
                if (resultCode == Activity.RESULT_OK) {
                    handleImageResult(data)
                } else {
                    trackChooserCancel(true)
                }
            }
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    handleVideoResult(data)
                } else {
                    trackChooserCancel(false)
                }
            }
            PRIVACY_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    postPermission = data?.getParcelableExtra("privacy_setting_parcel_key")
                        ?: BuzzGroupPermission()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun trackChooserCancel(isGallery: Boolean) {
        val event = UgcMediaChooseEvent()
        event.setClickBy(getEventParamHelper().getString("click_by"))
        event.setMediaType(if (isGallery) "gallery" else "video")
        event.setResult("cancel")
        EventTracker.send(this, event)
    }

    /**
     * Sent on every post tap, before the network and login checks.
     */
    protected open fun trackPostClick() {
        val event = UgcPostClickEvent()
        event.setClickBy(getEventParamHelper().getString("click_by"))
        event.setContentType(getContentType())
        EventTracker.send(this, event)
    }

    /**
     * Repost mode always reports repost. Otherwise type 3 is video and 2 gallery, while 0, 1 or an
     * unset type report text.
     */
    protected fun getContentType(): String {
        if (isRepostMode()) {
            return "repost"
        }
        return when (viewModel.mediaType().value) {
            0 -> "text"
            3 -> "video"
            2 -> "gallery"
            else -> "text"
        }
    }

    /**
     * While a request runs, it shows the spinner and blanks and disables the button. When the
     * request ends, it restores the saved label and re-enables the button without calling
     * updatePostButtonState.
     */
    fun setPostingState(posting: Boolean) {
        if (posting) {
            postButton?.text = ""
            postButton?.isEnabled = false
            ViewUtils.setVisibility(loadingView, View.VISIBLE)
        } else {
            postButton?.text = postBtnText
            postButton?.isEnabled = true
            ViewUtils.setVisibility(loadingView, View.GONE)
        }
    }

    /**
     * In article-edit mode, the originals still on the server are those whose showImagePath is
     * not a local file. They were stripped before opening the chooser and are re-inserted at
     * index 0, so they stay first. A null result keeps only those originals and resets the type
     * to 0 when none remain.
     */
    private fun handleImageResult(data: Intent?) {
        val selectedMedia =
            data?.getParcelableArrayListExtra<MediaInfo>("select_media_list_bundle")
        var existingOriginals: ArrayList<MediaInfo>? = null
        if (isArticleEdit()) {
            val kept = ArrayList<MediaInfo>()
            val current = viewModel.mediaList().value
            if (current != null) {
                for (media in current) {
                    if (media.isFromOriginalMedia && !FileUtils2.exists(media.showImagePath)) {
                        kept.add(media)
                    }
                }
            }
            existingOriginals = kept
        }
        // Any non-null result, even an empty one, sets view type 1 and type 2. With no originals
        // and an empty selection the list is empty while the type stays 2.
        if (selectedMedia != null) {
            mediaAdapter.setViewType(1)
            viewModel.mediaType().value = 2
            if (existingOriginals != null) {
                selectedMedia.addAll(0, existingOriginals)
            }
            viewModel.mediaList().value = selectedMedia
        }
        if (selectedMedia == null) {
            val list = ArrayList<MediaInfo>()
            if (existingOriginals != null) {
                list.addAll(existingOriginals)
            }
            viewModel.mediaType().value = if (list.size == 0) 0 else 2
            viewModel.mediaList().value = list
        }
        // The chooser event reports cancel for a null or empty result and success otherwise.
        val event = UgcMediaChooseEvent()
        event.setClickBy(getEventParamHelper().getString("click_by"))
        event.setMediaType("gallery")
        if (selectedMedia.isNullOrEmpty()) {
            event.setResult("cancel")
        } else {
            event.setResult("success")
        }
        EventTracker.send(this, event)
    }

    /**
     * A video result replaces the whole list. A null result clears it and returns to type 0, even
     * if a video had been chosen before.
     */
    private fun handleVideoResult(data: Intent?) {
        val selectedMedia =
            data?.getParcelableArrayListExtra<MediaInfo>("select_media_list_bundle")
        if (selectedMedia != null) {
            mediaAdapter.setViewType(2)
            viewModel.mediaType().value = 3
            viewModel.mediaList().value = selectedMedia
        }
        if (selectedMedia == null) {
            viewModel.mediaType().value = 0
            viewModel.mediaList().value = ArrayList<MediaInfo>()
        }
        val event = UgcMediaChooseEvent()
        event.setClickBy(getEventParamHelper().getString("click_by"))
        event.setMediaType("video")
        if (selectedMedia.isNullOrEmpty()) {
            event.setResult("cancel")
        } else {
            event.setResult("success")
        }
        EventTracker.send(this, event)
    }

    /**
     * System back and the on-screen back button follow the same rules.
     */
    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Repost mode asks before leaving when the repost had text or the user typed some. Edit mode
     * asks only while the post button is enabled, that is, while a valid change exists. A normal
     * post asks when there is any text or media. Otherwise the screen closes directly.
     */
    protected open fun handleBackPress() {
        if (isRepostMode()) {
            if (repostData?.getText().isNullOrEmpty()) {
                if (!editText?.text.isNullOrEmpty()) {
                    showDiscardDialog()
                } else {
                    exitActivity()
                }
            } else {
                showDiscardDialog()
            }
        } else if (isArticleEdit()) {
            if (postButton?.isEnabled == true) {
                showEditExitDialog()
            } else {
                exitActivity()
            }
        } else {
            val mediaList = viewModel.mediaList().value
            if (editText?.text.isNullOrEmpty() && mediaList.isNullOrEmpty()) {
                exitActivity()
                return
            }
            showDiscardDialog()
        }
    }

    /**
     * Offers the same two choices as the discard dialog, with edit-specific title and button
     * texts.
     */
    private fun showEditExitDialog() {
        val builder = UiAlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.ugc_edit_exit_dialog_title))
        builder.setMessage(resources.getString(R.string.opinion_media_choose_dialog_content))
        builder.setNegativeButton(resources.getString(R.string.ugc_edit_exit_dialog_left_btn)) { dialog, _ ->
            dialog.dismiss()
            onContinueEdit()
        }
        builder.setPositiveButton(resources.getString(R.string.ugc_edit_exit_dialog_right_btn)) { dialog, _ ->
            if (isArticleEdit()) {
                EventParamUtils.putItemIdInfo(getEventParamHelper(), repostHelper.getEditArticle())
                val resultEvent = UgcEvents.EditPostResult()
                resultEvent.result = "cancel"
                resultEvent.combineMapV3(EventParamUtils.buildEditPostParams(getEventParamHelper(), null))
                EventTracker.send(resultEvent)
            }
            dialog.dismiss()
            finish()
        }
        builder.create().show()
    }

    /**
     * Sent at the start of every repost attempt, before the repost data is checked.
     */
    private fun trackRepostEvent() {
        val event = UgcEvents.RepostClick()
        event.repostType = "repost"
        event.combineMapV3(EventParamUtils.buildRepostParams(getEventParamHelper(), null))
        EventTracker.send(event)
    }

    private fun exitActivity() {
        // finish() itself relaunches the main page when this page is the task root
        val mainIntent = if (isTaskRoot) {
            AppUrlUtils.buildLaunchIntent(this, LaunchTargets.MAIN_ACTIVITY)
        } else {
            null
        }
        if (mainIntent != null) {
            finish()
            mainIntent.putExtra("quick_launch", true)
        } else {
            finish()
        }
    }

    /**
     * When this screen is the task root, the main page is started with quick_launch so the user
     * lands there; otherwise the screen slides out downward. In both cases the repost drafts and
     * draft images stored under the repost's group and item ids are removed.
     */
    override fun finish() {
        val mainIntent = if (isTaskRoot) {
            AppUrlUtils.buildLaunchIntent(this, LaunchTargets.MAIN_ACTIVITY)
        } else {
            null
        }
        if (mainIntent != null) {
            super.finish()
            mainIntent.putExtra("quick_launch", true)
            startActivity(mainIntent)
        } else {
            super.finish()
            overridePendingTransition(0, R.anim.slide_out_bottom)
        }
        repostData?.let {
            RepostCommentManager.getInstance().removeDraft("repost", it.getGroupId(), it.getItemId())
            RepostCommentManager.getInstance().removeDraftImages("repost", it.getGroupId(), it.getItemId())
        }
    }

    /**
     * Builds a chooser item for a server image and marks it original. With no origin uri, the last
     * two path segments of the uri are used: x/y/z becomes y/z, and a uri without a slash stays as
     * it is. A null source gives an empty item, whose blank path makes setupEditMode stop the
     * screen.
     */
    private fun toImageInfo(image: GalleryImage): ImageInfo {
        val info = ImageInfo()
        val source = image.getImageInfo()
        if (source != null) {
            info.imagePath = source.mImageInfoUrl
            info.mimeType = source.mMimeType
            info.setImageHeight(source.mHeight)
            info.setImageWidth(source.mWidth)
            info.isFromOriginalMedia = true
            info.uri = source.mOriginUri
            if (info.uri.isNullOrBlank()) {
                val parts = source.mUri.split("/")
                info.uri = if (parts.size >= 2) {
                    parts[parts.size - 2] + "/" + parts[parts.size - 1]
                } else {
                    source.mUri
                }
            }
        }
        return info
    }

    /**
     * Builds a chooser item from the article's video CDN url, with the first large-image url as
     * thumbnail. Resolution is written height × width, for example 720×1280, and only when both
     * are non-zero. Duration in seconds becomes milliseconds, so 12.5 becomes 12500. Without video
     * data the item is empty and setupEditMode stops the screen.
     */
    private fun toVideoInfo(article: Article): VideoInfo {
        val info = VideoInfo()
        val video = article.mVideo
        if (video != null) {
            info.videoPath = video.cdnUrl
            val imageUrlList = article.mLargeImage?.urls.orEmpty()
            info.setThumbImagePath(imageUrlList.getOrNull(0) ?: "")
            info.mimeType = "video/mp4"
            if (video.height != 0 && video.width != 0) {
                info.setResolution("${video.height}\u00d7${video.width}")
            }
            info.isFromOriginalMedia = true
            info.duration = (video.duration * 1000.0).toLong()
            info.setImageWidth(video.width)
            info.setImageHeight(video.height)
        }
        return info
    }

    /**
     * Location hooks; by default posts carry no GPS or place info.
     */
    protected open fun getGpsInfo(): GpsInfo? = null

    protected open fun getPoiInfo(): PoiInfo? = null

    protected open fun onContinueEdit() {}

    /**
     * Layout and view ids used by bindViews and the click listener. A subclass that swaps the
     * layout must keep these ids in step with it.
     */
    protected open fun getContentLayoutId(): Int {
        return R.layout.opinion_post_activity_layout
    }

    protected open fun getEditTextId(): Int {
        return R.id.opinion_post_edit_text
    }

    protected open fun getBackId(): Int {
        return R.id.opinion_post_back
    }

    protected open fun getPostBtnId(): Int {
        return R.id.opinion_post_btn
    }

    protected open fun getLoadingViewId(): Int {
        return R.id.opinion_post_loading_progress_view
    }

    protected open fun getImageBtnId(): Int {
        return R.id.opinion_post_image_btn
    }

    protected open fun getVideoBtnId(): Int {
        return R.id.opinion_post_video_btn
    }

    protected open fun getScrollLayoutId(): Int {
        return R.id.opinion_post_scroll_layout
    }

    protected open fun getTextCountId(): Int {
        return R.id.opinion_post_text_count
    }

    companion object {
        /**
         * Request code for the privacy screen, kept apart from the chooser codes 0 and 1.
         */
        private const val PRIVACY_REQUEST_CODE = 1933
    }

    /**
     * Guide impression event with no fields of its own; its parameters are merged in before
     * sending.
     */
    private class GuideShowEvent : BaseEvent()

    /**
     * Only the start callback does any work, making the guide visible as its fade begins.
     */
    private class GuideAnimatorListener(val tv: TextView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}

        override fun onAnimationEnd(animation: Animator?) {}

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationStart(animation: Animator?) {
            tv.visibility = View.VISIBLE
        }
    }
}
