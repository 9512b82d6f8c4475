/*
 * An image view that also implements ISymphonyAdView and adds no members of its own. Its
 * overloaded constructors match the usual view constructors.
 */
package com.ss.android.application.article.ad.view.skin.venus

import android.content.Context
import android.util.AttributeSet
import com.bytedance.ad.symphony.view.ISymphonyAdView
import com.ss.android.uilib.base.SSImageView

class AdPopupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SSImageView(context, attrs, defStyleAttr), ISymphonyAdView
