/*
 * Shows the ad report reasons passed in the fragment arguments as a radio group of cancelable
 * buttons, each followed by a thin divider. Submitting posts the chosen reason on the default
 * EventBus and finishes the host activity. The host listener is picked up in onAttach from a
 * BuzzAdReportActivity context, either directly or through the parent fragment, and is cleared on
 * detach; the "more" button forwards to it. onViewCreated must load the reasons before building
 * the views, because setupViews reads them. The submit button stays disabled until a radio button
 * is checked.
 */
package com.ss.android.buzz.ad

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.ss.android.application.article.buzzad.model.AdDislikeAndReportReason
import com.ss.android.article.master.id.R
import com.ss.android.buzz.util.BuzzTintUtils
import com.ss.android.uilib.base.CancelableRadioButton
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.debouncedClick
import com.ss.android.uilib.base.page.BaseFragment
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.EventBus

class BuzzAdReportFragment : BaseFragment() {
    var reportListener: BuzzAdReportListener? = null
        private set
    /**
     * Set by the group's checked-change listener; it is null when nothing is checked, which keeps
     * the submit button disabled.
     */
    private var selectedButton: AppCompatRadioButton? = null
    /**
     * Resolved once, on first use; if the fragment had no context then, it stays null and dividers
     * get no background colour.
     */
    private val dividerColor: Int? by lazy {
        context?.let { ContextCompat.getColor(it, R.color.c5) }
    }
    private var reasons: ArrayList<AdDislikeAndReportReason>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attached context is checked first, so it wins over the parent fragment's context.
        when {
                context is BuzzAdReportActivity -> reportListener = context
                parentFragment?.context is BuzzAdReportActivity -> reportListener = parentFragment?.context as BuzzAdReportActivity
            }
    }

    override fun onDetach() {
        super.onDetach()
        reportListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.buzz_fragment_ad_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadReasons()
        setupViews()
    }

    private fun loadReasons() {
        val arg = arguments
        // Null when there are no arguments or no list under this key; setupViews then adds no
        // buttons.
        reasons = arg?.getParcelableArrayList<AdDislikeAndReportReason>("ad_report_reasons")
    }

    private fun tintMoreIcon(color: Int) {
        // Below API 21 the colour filter is set on the image view; from API 21 the drawable itself
        // is tinted.
        if (Build.VERSION.SDK_INT < 21) {
            requireView().findViewById<SSImageView>(R.id.img_more).setColorFilter(color)
        } else {
            val drawable = requireView().findViewById<SSImageView>(R.id.img_more).drawable
            BuzzTintUtils.tint(drawable, color)
        }
    }

    private fun setupViews() {
        requireView().findViewById<RadioGroup>(R.id.rg_ad_reasons).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // When the check is cleared, checkedId is -1, the lookup finds nothing and
                // selectedButton becomes null.
                val checkedView: View? = group?.findViewById(checkedId)
                selectedButton = if (checkedView is AppCompatRadioButton) {
                    checkedView
                } else {
                    null
                }
                val btnSubmit = requireView().findViewById<Button>(R.id.btn_ad_report_submit)
                btnSubmit.isEnabled = selectedButton != null
            }
        })
        requireView().findViewById<FrameLayout>(R.id.btn_ad_report_more)?.debouncedClick {
            reportListener?.onMoreClicked()
        }
        context?.run {
            tintMoreIcon(ContextCompat.getColor(this, R.color.c10))
        }
        requireView().findViewById<Button>(R.id.btn_ad_report_submit).debouncedClick {
            submitReport()
        }
        requireView().findViewById<Button>(R.id.btn_ad_report_submit).isEnabled = selectedButton != null
        // Ids count up from 0 in reason order, so the first reason's button is 0 and the second is
        // 1; checkedId in the listener refers to these ids.
        var id = 0
        reasons.orEmpty().forEach {
            // one radio button per reason, each followed by a divider
            val cb = CancelableRadioButton(ContextThemeWrapper(activity, R.style.ad_report_reason_checkbox))
            cb.text = it.mText
            // The tag carries the reason object that submitReport reads back.
            cb.tag = it
            cb.id = id++
            cb.isClickable = true
            requireView().findViewById<RadioGroup>(R.id.rg_ad_reasons)?.addView(cb, RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT))
            val divider = createDivider()
            // createDivider returns null without a context, and then only the button is added.
            if (divider != null)
                requireView().findViewById<RadioGroup>(R.id.rg_ad_reasons)?.addView(divider)
        }
    }

    private fun submitReport() {
        // Does nothing when no button is selected or its tag is not a reason; otherwise
        // subscribers receive the reason object itself.
        val reason = selectedButton?.run { tag } as? AdDislikeAndReportReason
        if (reason != null) {
            EventBus.getDefault().post(reason)
            activity?.finish()
        }
    }

    private fun createDivider(): View? = context?.let { ctx ->
        View(ctx).apply {
            // The height is half a dp, converted to whole pixels for this context.
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(ctx, 0.5F).toInt())
            layoutParams = lp
            dividerColor?.let { setBackgroundColor(it) }
        }
    }
}
