package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.article.master.id.R

/** The body of a repost whose reposted article or forum was deleted: a note that says so. */
class OpinionBodyRepostDeletedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbsOpinionBodyView(context, attrs, defStyleAttr) {

    override lateinit var mTitle: View

    override fun getLayoutId() = R.layout.opinion_content_body_layout_repost_deleted

    override fun initViews() {
        super.initViews()
        mTitle = findViewById(R.id.opinion_repost_deleted_text)
    }
}
