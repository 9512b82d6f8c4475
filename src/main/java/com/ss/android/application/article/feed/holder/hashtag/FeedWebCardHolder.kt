/*
 * Shows a feed card that renders an H5 page in a WebView, with a title, a placeholder image and a
 * click shade on top. bindView looks up the views and installs WebCardClient. bindData then stores
 * the article, sends a show event, sets up the shade and title, and starts a page load only when
 * the URL differs from the one kept in the WebView's tag. While a page loads, the WebView stays
 * hidden behind the image. WebCardClient reveals it when the load finishes, or falls back to the
 * image on an error.
 */
package com.ss.android.application.article.feed.holder.hashtag

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.annotations.SerializedName
import com.ss.android.application.WebSiteHelper
import com.ss.android.application.app.schema.SchemaHandler
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.FeedH5CardModel
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.view.CornerRadiusProvider
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzWebHandler
import com.ss.android.framework.hybird.SSWebView
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.impression.ImpressionHolder
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.DimensionUtils

class FeedWebCardHolder(private val context: Context, private val listContext: FeedListContext) : ImpressionHolder() {
    private lateinit var topView: View // root view of the card
    private lateinit var titleView: SSTextView // topview#title
    private lateinit var webView: SSWebView // topview#webview
    private lateinit var placeholderImageView: SSImageView // topview#placeholderImageView
    private lateinit var transparentShade: SSImageView // topview#transparentShade

    /**
     * Article from the last bindData call that carried an H5 card; it is read by the click
     * handlers, both tracking events and WebCardClient's error fallback.
     */
    private var article: ArticleItem? = null

    fun bindView(view: View?) {
        if (view != null) {
            topView = view
            titleView = view.findViewById(R.id.feed_web_card_title)
            webView = view.findViewById(R.id.feed_web_card_webView)
            placeholderImageView = view.findViewById(R.id.feed_web_card_placeholder)
            transparentShade = view.findViewById(R.id.feed_web_card_shade)
            // The shade lies over the card and catches taps: it records a click event and opens
            // the card's openUrl through SchemaHandler with the list's event parameters.
            transparentShade.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    trackClick()
                    SchemaHandler.getInstance().open(context, article?.feedH5Card?.openUrl, listContext.eventParamHelper)
                }
            })
        }
        setupWebView()
    }

    private fun setupWebView() {
        val webViewHandler: BuzzWebHandler = ServiceLocator.get(BuzzWebHandler::class.java)
        webViewHandler.initWebView(context, true, webView)
        webView.webViewClient = WebCardClient(this)

        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
    }

    fun bindData(data: ArticleItem?) {
        if (data != null) {
            val model = data.feedH5Card
            if (model != null) {
                article = data
                // A show event is sent on every bind that has a card model, including rebinds of
                // the same article.
                trackShow()
                // The shade covers the card only when there is somewhere to go, so an empty
                // openUrl leaves taps to the WebView itself.
                if (model.openUrl.isNullOrEmpty()) {
                    ViewUtils.setVisibility(transparentShade, View.GONE)
                } else {
                    ViewUtils.setVisibility(transparentShade, View.VISIBLE)
                }

                bindTitle(model)
                if (bindWebUrl(model)) { // cover should show if we have to reload webview
                    // cover first, swap after successfully loaded. not to flash content.
                    bindImage(model)
                }
            }
        }
    }

    private fun bindTitle(model: FeedH5CardModel) {
        if (model.title.isNullOrEmpty()) {
            ViewUtils.setVisibility(titleView, View.GONE)
        } else {
            ViewUtils.setVisibility(titleView, View.VISIBLE)
            titleView.text = model.title
        }
    }

    // return whether reloaded
    private fun bindWebUrl(model: FeedH5CardModel): Boolean {
        // The tag holds the URL last loaded, so rebinding the same card keeps the loaded page and
        // skips the image; a null tag, as left after an error, forces a reload.
        if (webView.tag != model.h5Url) {
            // The WebView stays hidden until WebCardClient.onPageFinished calls showWebView, so a
            // half-loaded page is never seen.
            ViewUtils.setVisibility(webView, View.GONE)
            webView.tag = model.h5Url
            val webSiteHelper = ServiceLocator.getOrNull(WebSiteHelper::class.java)
            webView.loadUrl(webSiteHelper?.resolveUrl(webView, model.h5Url))

            val h5url = model.h5Url
            // A hide_padding query parameter equal to 1, as in a URL ending in ?hide_padding=1,
            // removes the card root's padding; any other value leaves the padding as it is.
            if (!h5url.isNullOrEmpty() && "1" == Uri.parse(h5url).getQueryParameter("hide_padding")) {
                topView.setPadding(0, 0, 0, 0)
            }
            return true
        }
        return false
    }

    private fun bindImage(model: FeedH5CardModel?) {
        if (model != null) {
            val imageModel = model.image
            if (imageModel != null) {
                // The bundled placeholder drawable is shown with the card's corner radius until
                // the remote image, if any, replaces it.
                placeholderImageView.load(R.drawable.venus_default_simple_image_placeholder)
                        .request(ImageRequest().cornerRadii(CornerRadiusProvider.getRadii(CornerRadiusProvider.getRadius(), context)))

                ViewUtils.setVisibility(placeholderImageView, View.VISIBLE)
                // A zero width or height would make the ratio meaningless, so in that case only
                // the placeholder drawable stays. Otherwise the width is the screen width less
                // 32dp and the height keeps the image's ratio: a 600x300 image on a 1080px screen
                // at 3px per dp gets 984 by 300/600*984 = 492 pixels.
                if (imageModel.width != 0 && imageModel.height != 0) {
                    val width = ViewUtils.getScreenWidth(context) - DimensionUtils.dpToPx(32, context)
                    val height = imageModel.height.toFloat() / imageModel.width * width

                    ViewUtils.setSize(placeholderImageView, width.toInt(), height.toInt())
                    placeholderImageView.load(imageModel.url)
                }
            }
        }
    }

    fun showWebView() {
        ViewUtils.setVisibility(placeholderImageView, View.GONE)
        ViewUtils.setVisibility(webView, View.VISIBLE)
    }

    /**
     * Both events report the stored article's itemId as activity_id, which is null if no article
     * has been bound yet.
     */
    private fun trackShow() {
        EventTracker.send(ActivityBannerShowEvent().apply {
            setActivityId(article?.itemId)
        })
    }

    private fun trackClick() {
        EventTracker.send(ActivityBannerClickEvent().apply {
            setActivityId(article?.itemId)
        })
    }

    /**
     * The class is open so that ActivityBannerClickEvent reuses the serialized activity_id field
     * and changes only the tag name.
     */
    open class ActivityBannerShowEvent : StatEvent() {
        @SerializedName("activity_id") private var activityId: Long? = null
        fun setActivityId(activityId: Long?) {
            this.activityId = activityId
        }

        override fun getTagName(): String? {
            return "feed_activity_banner_show"
        }
    }

    class ActivityBannerClickEvent : ActivityBannerShowEvent() {
        override fun getTagName(): String? {
            return "feed_activity_banner_click"
        }
    }

    class WebCardClient(private val feedHolder: FeedWebCardHolder) : WebViewClient() {
        // set after a load error so that the following onPageFinished is skipped
        private var ignoreNextFinish: Boolean = false

        /**
         * The page is revealed at most once per load: a finish right after an error is swallowed,
         * and a finish while the WebView is already visible does nothing.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (ignoreNextFinish) {
                ignoreNextFinish = false
                return
            }
            if (feedHolder.webView.visibility == View.VISIBLE) {
                return
            }

            feedHolder.showWebView()
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            val data = feedHolder.article
            val h5Url: String? = if (data == null) null else data.feedH5Card?.h5Url
            // When a local file URL fails while the card's own URL is remote, the failure is
            // reported and the page is retried from the network. The WebView stays hidden and
            // ignoreNextFinish stays unset, so a good remote load still reveals it.
            if (failingUrl != null && failingUrl.startsWith("file:/") == true && h5Url?.startsWith("http") == true) {
                StatisticReporter.reportException(RuntimeException("exception gecko resources for$failingUrl"))
                feedHolder.webView.loadUrl(h5Url)
                return
            }
            // For any other error, the next finish is ignored so the error page is not shown. The
            // tag is cleared so the next bindData reloads, and the image takes the page's place.
            ignoreNextFinish = true
            feedHolder.webView.tag = null
            ViewUtils.setVisibility(feedHolder.webView, View.GONE)
            feedHolder.bindImage(data?.feedH5Card)
        }

        /**
         * Every navigation the page starts is tracked as a click and passed to SchemaHandler. Only a
         * URL that SchemaHandler does not open is loaded by the card's WebView itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                feedHolder.trackClick()
                return SchemaHandler.getInstance().open(feedHolder.context, url, feedHolder.listContext.eventParamHelper)
            }

            return false
        }
    }
}
