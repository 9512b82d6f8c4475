package com.ss.android.application.app.coupon.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder of a coupon card that binds nothing of the feed: it holds the card's view alone.
 */
class CouponSimpleHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
