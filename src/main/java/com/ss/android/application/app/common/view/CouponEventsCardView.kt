/*
 * Inflates the coupon card layout into itself. When styled attribute index 0 gives a positive
 * dimension, that height is applied to the card image and to the no-image background.
 */
package com.ss.android.application.app.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.ss.android.article.master.id.R
import com.ss.android.article.master.id.R.styleable
import com.ss.android.uilib.base.SSImageView

class CouponEventsCardView @JvmOverloads constructor(
        context: Context,
        val attrs: AttributeSet? = null,
        defStyle: Int = 0) : ImpressionConstraintLayout(context, attrs, defStyle) {

    init {
        initView()
    }

    fun initView() {
        // The styled attributes must be recycled once read, which is done at the end of initView.
        val typedArray = context.obtainStyledAttributes(attrs, styleable.CouponEventsCardView)
        View.inflate(context, R.layout.layout_coupon_events_card_view, this)

        // attribute at index 0 holds the card image height
        if (typedArray.hasValue(0)) {
            val couponCardItemImg = findViewById<SSImageView>(R.id.coupon_card_item_img)
            // The height is in pixels and is truncated by toInt; for example, 80.6 becomes 80. A
            // value of zero or below leaves the layout unchanged.
            val height = typedArray.getDimension(0, 0f)
            if (height > 0 && couponCardItemImg != null) {
                val one: ViewGroup.LayoutParams? = couponCardItemImg.layoutParams
                // If the image has no layout params yet, neither view is resized.
                if (one != null) {
                    one.height = height.toInt()
                    couponCardItemImg.layoutParams = one
                    // The no-image background is looked up in this card. If it is found,
                    // it gets the same height as the image.
                    val noImgBackground = findViewById<View>(R.id.coupon_card_item_no_img_background)
                    noImgBackground?.layoutParams?.height = one.height
                }
            }
        }
        typedArray.recycle()
    }

}
