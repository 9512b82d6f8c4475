package com.ss.android.application.article.detail

import com.bytedance.i18n.business.video.facade.service.player.VideoFacadeService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.newdetail.VideoDetailFragment
import com.ss.android.application.article.video.PlayerParams
import com.ss.android.application.article.video.api.VideoPlayer
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The detail page of a video article: NewDetailActivity's page with the save-video slot, shown by
 * its VideoDetailFragment (which takes the article's comment panel, download and resolution events)
 * under the player of the detail page (VideoCenter's type 6), which plays the article's video once
 * it is loaded, pauses and plays on with the page and stops when the page goes. Counted as the
 * video detail page in the statistics.
 */
open class NewVideoDetailActivity : NewDetailActivity() {
    override val pageName: String = "video_detail"
    override val saveVideoEnabled: Boolean = true

    /** The player of the article's video; null until the article is loaded. */
    var videoPlayer: VideoPlayer? = null
        private set

    override fun getLayoutId(): Int = R.layout.new_video_detail_activity

    override fun bindArticle(article: Article) {
        super.bindArticle(article)
        (supportFragmentManager.findFragmentById(R.id.video_detail_fragment) as? VideoDetailFragment)?.bindArticle(article)
        val player = videoPlayer ?: ServiceLocator.getService(VideoFacadeService::class.java).getPlayerFactory()
            .createPlayer(6).also { videoPlayer = it }
        player.setupPlayer(this, PlayerParams(findViewById(R.id.video_detail_player), EventParamHelper(javaClass.name)))
        player.setArticle(article, 0, 0, true, null)
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.resumeIfReady()
    }

    override fun onPause() {
        videoPlayer?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        videoPlayer?.release(true)
        super.onDestroy()
    }
}
