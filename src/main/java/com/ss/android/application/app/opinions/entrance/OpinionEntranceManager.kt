/*
 * Builds and manages floating write-entrance buttons attached to page root views, keyed by page
 * joined with key. createCardWithAction checks the feature gates and editor entry settings, picks
 * a bottom margin from the immersion state and the last offset given to setPageIndex, then passes
 * the look and click handling to createFab and stores the view. setPageIndex later shifts the
 * bottom margins of untagged buttons from their recorded original margins, while setPageVisible
 * either hides a button or fades it in through animateEntrance. All state sits in this singleton's
 * maps and fields, so every page shares it.
 */
package com.ss.android.application.app.opinions.entrance

import android.animation.Animator
import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.business.opinions.service.OpinionCardFactory
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.mainpage.immersion.ImmersionUtils
import com.ss.android.application.app.opinions.ugc.nearby.dialog.NearbyPostEntryDialog
import com.ss.android.application.article.opinion.OpinionModel
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.application.article.opinion.OpinionSettings
import com.ss.android.application.article.opinion.event.OpinionShareEvent
import com.ss.android.application.article.opinion.event.OpinionShareTypes
import com.ss.android.application.article.opinion.ugc.UgcPostDraft
import com.ss.android.article.master.id.R
import com.ss.android.buzz.ActivityUtils
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.business.nearby.api.NearbyTypeApi
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.string.StringUtils

object OpinionEntranceManager : OpinionCardFactory {

    /**
     * Read once on first use, so later settings changes are not seen; createFab falls back to the
     * bundled drawables when this is null or empty.
     */
    private val mIconUrl by lazy {
        (OpinionModel.instance.settings as OpinionSettings).editorEntries?.icon
    }

    /**
     * Zero means not yet computed: the first createCardWithAction call sets it to 56dp and sets
     * the right margin to the default margin.
     */
    private var fabSizePx: Int = 0
    private var fabRightMarginPx: Int = 0
    private var defaultMarginBottomPx: Int

    /**
     * Three times the default margin, for example 16dp gives 48dp.
     */
    private var extraMarginOffsetPx: Int

    /**
     * Holds the last offset given to setPageIndex; it starts at Int.MAX_VALUE so it cannot match
     * -extraMarginOffsetPx before that first call.
     */
    private var currentBottomOffset: Int

    /**
     * Keys are page and key joined with no separator, for example page "home" and key "5" give
     * "home5".
     */
    private val mPageKey2Fab = HashMap<String, View>()
    /**
     * Keeps each button's base bottom margin: entries for key "72" are stored under the key alone,
     * all others under page plus key.
     */
    private val mPageKey2FabOriginalMarginBottom = HashMap<String, Int>()
    // options to hide UGC entrance FAB.
    private val mForceHideUgcEntranceFab = HashMap<String, Boolean>()

    /**
     * Runs the caller's listener first, then starts publishing in a way chosen by page, and needs
     * the view to belong to a FragmentActivity.
     */
    class EntranceClickListener(
        private val listener: View.OnClickListener?,
        private val page: String,
        private val eventParamHelper: EventParamHelper,
        private val sourceTag: String?,
        private val sourceTitle: String?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            listener?.onClick(view)
            (ActivityUtils.getActivity(view) as? FragmentActivity)?.run {
                // Captures the activity as the publishing context, so both branches below share
                // the same call with only the draft differing.
                val publish = { draft: UgcPostDraft? ->
                    OpinionRouter.service?.publishOpinion(
                        page,
                        eventParamHelper,
                        this,
                        sourceTag,
                        sourceTitle,
                        draft
                    )
                }
                when (page) {
                    "nearby_post" -> {
                        // Fetches the types asynchronously; a null or empty result shows a network
                        // error toast instead of the picker.
                        NearbyTypeApi.fetchNearbyTypes(this, null) {
                            val nearbyType = it?.types
                            if (!nearbyType.isNullOrEmpty()) {
                                val fm = supportFragmentManager
                                // Checks the fragment has been added.
                                (fm?.findFragmentByTag("PostEntryDialogFragment") as? NearbyPostEntryDialog ?: NearbyPostEntryDialog()).run {
                                    if (!this.isAdded) {
                                        show(fm, "PostEntryDialogFragment")
                                    }
                                    this.setOnItemSelectedListener { item ->
                                        val draft = UgcPostDraft().apply {
                                            // A missing type id becomes -1, both in the draft and
                                            // in the mapping used for the event below.
                                            nearbyTypeId = item.typeId ?: -1
                                            nearbyTypeName = item.typeName
                                        }
                                        publish(draft)
                                        OpinionShareEvent().also {
                                            it.setPage(page)
                                            it.setEntranceType(OpinionShareTypes.mapper.fromTypeId(item.typeId ?: -1))
                                            EventTracker.sendEvent(BaseApplication.getInst(), it)
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(
                                    R.string.network_error,
                                    0
                                )
                            }
                        }
                    }
                    else -> publish(null)
                }
                // Sent on every click that reaches a FragmentActivity, so nearby clicks log this
                // page event and then a typed event once a type is picked.
                EventTracker.sendEvent(BaseApplication.getInst(), OpinionShareEvent().also {
                    it.setPage(page)
                })
            }
        }
    }

    /**
     * Runs on first access of the object; for example at density 2, the default margin is 32px and
     * the extra offset 96px.
     */
    init {
        val context = BaseApplication.getInst()
        defaultMarginBottomPx = DimensionUtils.dpToPx(16, context).toInt()
        extraMarginOffsetPx = defaultMarginBottomPx * 3
        currentBottomOffset = Integer.MAX_VALUE
    }

    override fun createCard(
        rootView: ViewGroup,
        page: String,
        key: String,
        eventParamHelper: EventParamHelper
    ): View? =
        createCardWithAction(rootView, page, key, eventParamHelper, null, null, null)

    override fun createCardWithAction(
        rootView: ViewGroup,
        page: String,
        key: String,
        eventParamHelper: EventParamHelper,
        sourceTag: String?,
        sourceTitle: String?,
        metaListener: View.OnClickListener?
    ): View? {
        // No button is made unless at least one of the two gates is enabled.
        if (!ServiceLocator.get(FeatureGate::class.java).isEnabled() && !ServiceLocator.get(FeatureGate::class.java).isGuideEnabled()) return null
        if (mPageKey2Fab.containsKey(page + key)) {
            // don't create repeatedly
            return null
        }
        // Rejects the page only when an entity list exists and lacks it; if editorEntries or
        // entities is null the comparison with false fails and creation goes on, and
        // "channel_headline" is always let through.
        if ((OpinionModel.instance.settings as OpinionSettings).editorEntries?.entities?.contains(
                page
            ) == false && !StringUtils.equal(
                page,
                "channel_headline"
            )
        ) {
            return null
        }
        val context = rootView.context
        if (fabSizePx == 0) {
            fabSizePx = DimensionUtils.dpToPx(56, context).toInt()
            fabRightMarginPx = defaultMarginBottomPx
        }
        val isImmersion = ImmersionUtils.isImmersion(ActivityUtils.getActivity(rootView) as Activity)

        // False only for key "72"; that case gets no extra immersion offset and keeps a fixed
        // margin.
        val layoutKey = !StringUtils.equal(key, "72")
        // Example with a 16px default: in immersion mode with any offset other than -48, a normal
        // key gets 16+48=64px and key "72" gets 16px; after setPageIndex(-48), both get 16px;
        // outside immersion mode it is always 16px.
        val bottomMarginPx = when (isImmersion) {
            true -> when (currentBottomOffset) {
                -extraMarginOffsetPx -> defaultMarginBottomPx
                else -> defaultMarginBottomPx + if (layoutKey) extraMarginOffsetPx else 0
            }

            false -> {
                defaultMarginBottomPx
            }
        }

        val fab = SSImageView(context)
        fab.id = R.id.opinion_entrance
        if (!layoutKey) {
            // Tagged fabs keep a fixed margin and are skipped by setPageIndex().
            fab.setTag(R.id.tag_bind_data, bottomMarginPx)
            mPageKey2FabOriginalMarginBottom[key] = bottomMarginPx
        } else {
            mPageKey2FabOriginalMarginBottom[page + key] = bottomMarginPx
        }

        createFab(fab, page, sourceTitle, sourceTag, eventParamHelper, metaListener)

        // For any other root type no layout params are set here, so addView falls back to the
        // parent's default params.
        when (rootView) {
            is RelativeLayout -> {
                val params =
                    RelativeLayout.LayoutParams(fabSizePx, fabSizePx).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        setMargins(0, 0, fabRightMarginPx, bottomMarginPx)
                    }
                fab.layoutParams = params
            }
            is CoordinatorLayout -> {
                val params =
                    CoordinatorLayout.LayoutParams(fabSizePx, fabSizePx).apply {
                        gravity = Gravity.BOTTOM or Gravity.END
                        setMargins(0, 0, fabRightMarginPx, bottomMarginPx)
                    }
                fab.layoutParams = params
            }
        }
        if (!mPageKey2Fab.containsKey(page + key)) {
            rootView.removeView(fab)
            rootView.addView(fab)
            // Registering the button blocks a repeat creation for this page and key until
            // setPageKey removes it.
            mPageKey2Fab[page + key] = fab
        }
        // A hide flag set earlier by setPageVisible outlives the old view, so a rebuilt button for
        // the same page and key starts hidden.
        val isForceHide = mForceHideUgcEntranceFab[page + key] ?: false
        if (isForceHide) {
            ViewUtils.setVisibility(fab, View.GONE)
        }
        return fab
    }

    /**
     * Only drops the map entry so a new button can be made; the old view stays in its parent, and
     * its recorded margin and hide flag remain.
     */
    override fun setPageKey(page: String, key: String) {
        mPageKey2Fab.remove(page + key)
    }

    /**
     * Hides the page's Fab when [visible] is true, otherwise animates it in.
     */
    override fun setPageVisible(pageKey: String, visible: Boolean) {
        // An unknown page key does nothing at all, not even recording the hide flag.
        val fab: View? = mPageKey2Fab[pageKey]
        fab?.let {
            mForceHideUgcEntranceFab[pageKey] = visible
            if (visible) {
                ViewUtils.setVisibility(it, View.GONE)
                return
            }
            // Here visible is false, so the argument is true and the button scales and fades in.
            animateEntrance(it, !visible)
        }
    }

    /**
     * The base margin comes from the view's tag first, then from the recorded map value; if
     * neither exists or it is zero, the current margin becomes the base and is recorded, so
     * repeated calls do not stack offsets. Example: base 64px with offset -48 gives 16px.
     */
    private fun updateBottomMargin(v: View?, key: String, offset: Int) {
        v ?: return
        val marginLayoutParams = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val defaultValue = v.getTag(R.id.tag_bind_data)
        val originalMarginBottom = (defaultValue as? Int) ?: mPageKey2FabOriginalMarginBottom[key]
        val originValue = if (originalMarginBottom == null || originalMarginBottom == 0) {
            marginLayoutParams.bottomMargin.also {
                mPageKey2FabOriginalMarginBottom[key] = it
            }
        } else {
            originalMarginBottom
        }
        marginLayoutParams.bottomMargin = originValue + offset
        v.layoutParams = marginLayoutParams
    }

    override fun setPageIndex(pageKey: String, offset: Int) {
        // When the offset cancels exactly the extra margin, each recorded non-"72" base is set to
        // default plus extra, so adding the offset leaves the default margin, for example
        // 16+48-48=16.
        if (-offset == extraMarginOffsetPx) {
            // 就只用defaultMarginBottomPx，不用extraMarginOffsetPx了
            val originValue: Int = defaultMarginBottomPx + extraMarginOffsetPx
            for (mutableEntry in mPageKey2FabOriginalMarginBottom) {
                if (!StringUtils.equal(mutableEntry.key, "72")) {
                    if (mutableEntry.value == null || mutableEntry.value != originValue) {
                        mutableEntry.setValue(originValue)
                    }
                }
            }
        }

        // Buttons with a margin tag, which are the key "72" ones, are skipped and keep their fixed
        // margin.
        for (entry in mPageKey2Fab) {
            if (entry.value.getTag(R.id.tag_bind_data) == null) {
                updateBottomMargin(entry.value, entry.key, offset)
            }
        }
        // Stored so buttons created later choose their starting margin from it.
        currentBottomOffset = offset
    }

    /**
     * false to dismiss, and true to show.
     */
    fun animateEntrance(view: View?, isOut: Boolean) {
        // The tag holds the last requested direction, so a repeat request for the same direction,
        // whether running or done, is ignored; it starts as null, so the first call always
        // proceeds.
        view?.let { v ->
            val isAnimating = v.getTag(R.id.is_opinion_entry_animating) as? Boolean
            if (isAnimating == isOut) {
                return
            }
            // Set before the animation starts, so a call made during the animation already sees
            // the new direction.
            v.setTag(R.id.is_opinion_entry_animating, isOut)

            if (isOut) {
                v.animate().alpha(1F).scaleX(1F).scaleY(1F).setDuration(200L)
                    .setListener(AnimateInListener(v, isOut)).start()
            } else {
                v.animate().alpha(0F).scaleX(0F).scaleY(0F).setDuration(200L)
                    .setListener(AnimateOutListener(v, isOut)).start()
            }
        }
    }

    /**
     * Makes the view visible when the animation starts so the fade-in can be seen; end and cancel
     * write the same direction back to the tag.
     */
    class AnimateInListener(private val view: View, private val isOut: Boolean) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            view.setTag(R.id.is_opinion_entry_animating, isOut)
        }

        override fun onAnimationCancel(animation: Animator?) {
            view.setTag(R.id.is_opinion_entry_animating, isOut)
        }

        override fun onAnimationStart(animation: Animator?) {
            ViewUtils.setVisibility(view, View.VISIBLE)
        }

    }

    /**
     * Hides the view only when the animation ends, so a cancelled fade-out leaves it visible at
     * part scale and alpha.
     */
    class AnimateOutListener(private val view: View, private val isOut: Boolean) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            view.setTag(R.id.is_opinion_entry_animating, isOut)
            ViewUtils.setVisibility(view, View.GONE)
        }

        override fun onAnimationCancel(animation: Animator?) {
            view.setTag(R.id.is_opinion_entry_animating, isOut)
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }

    /**
     * Sets up a view the caller already owns, with no source details and no extra click listener.
     */
    override fun bindFab(fab: SSImageView, page: String, eventParamHelper: EventParamHelper) {
        createFab(fab, page, null, null, eventParamHelper, null)
    }

    override fun createFab(
        fab: SSImageView,
        page: String,
        sourceTitle: String?,
        sourceTag: String?,
        eventParamHelper: EventParamHelper,
        metaListener: View.OnClickListener?
    ): View {
        // Null when editorEntries or its entity list is missing, and then the else branch below
        // hides the button; "channel_headline" passes only when the list exists.
        val isEditorItem =
            (OpinionModel.instance.settings as OpinionSettings).editorEntries?.entities?.run {
                contains(page) || StringUtils.equal(page, "channel_headline")
            }

        return fab.apply {
            if (isEditorItem == true) {
                ViewUtils.updateVisibility(fab, View.VISIBLE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Sets a drop shadow for this view
                    elevation = DimensionUtils.dpToPx(8, BaseApplication.getInst())
                }

                // With no icon URL the bundled background and write icon are shown centred;
                // otherwise the remote icon is loaded at fabSizePx square, with the write icon as
                // placeholder.
                if (TextUtils.isEmpty(mIconUrl)) {
                    fab.scaleType = ImageView.ScaleType.CENTER
                    fab.setBackgroundResource(R.drawable.entrance_bg)
                    fab.setImageResource(R.drawable.vector_ic_write)
                } else {
                    fab.scaleType = ImageView.ScaleType.FIT_XY
                    fab.setBackgroundResource(0)
                    fab.apply {
                        resize(
                            fabSizePx,
                            fabSizePx
                        ).placeholder(R.drawable.vector_ic_write).load(mIconUrl)
                    }
                }

                setOnClickListener(
                    EntranceClickListener(
                        metaListener,
                        page,
                        eventParamHelper,
                        sourceTag,
                        sourceTitle
                    )
                )
            } else {
                ViewUtils.updateVisibility(fab, View.GONE)
            }

        }
    }

    /** The hashtag page's name for [createFab]: the position id goes as the source title, the page's params as the source tag. */
    fun initEntrance(
        fab: SSImageView,
        page: String,
        positionId: String?,
        channelParams: String?,
        eventParamHelper: EventParamHelper,
        metaListener: View.OnClickListener?
    ): View = createFab(fab, page, positionId, channelParams, eventParamHelper, metaListener)

    /** Same as [resolveKey]. */
    fun getPositionId(entityId: String?): String? = resolveKey(entityId)

    /**
     * Two entity ids map to the same position name; any other id, including null, gives null.
     */
    override fun resolveKey(entityId: String?): String? =
        when (entityId) {
            "180" -> {
                "football"
            }

            "545" -> {
                "football"
            }
            else -> {
                null
            }
        }
}
