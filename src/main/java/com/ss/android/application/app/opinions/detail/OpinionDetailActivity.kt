package com.ss.android.application.app.opinions.detail

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.ss.android.application.article.article.ArticleStyleUtils
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.page.AbsActivity

/**
 * The detail page of an opinion post, opened with the "list_type" and "article_list_data_key"
 * extras that name the saved cell. A repost shows in [OpinionDetailSimpleFragment], any other
 * post in [OpinionDetailFragment].
 */
class OpinionDetailActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.opinion_detail_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val viewModel = ViewModelProviders.of(this).get(OpinionDetailViewModel::class.java).apply {
            loadArticleList(intent.getIntExtra("list_type", 1), intent.getStringExtra("article_list_data_key") ?: "")
        }
        val listStyle = viewModel.getDetailData()?.value?.article?.mListStyle ?: 0
        val fragment = if (ArticleStyleUtils.isRepost(listStyle)) OpinionDetailSimpleFragment() else OpinionDetailFragment()
        supportFragmentManager.beginTransaction().replace(R.id.opinion_detail_container, fragment).commit()
    }
}
