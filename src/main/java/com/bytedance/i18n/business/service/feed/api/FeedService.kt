package com.bytedance.i18n.business.service.feed.api

import android.app.Activity
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.ss.android.buzz.BzImage
import com.ss.android.utils.GsonProvider
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The feed's services to pages outside the feed (web search results, the detail page): warming the images of an
 * article before it is opened, and dropping loads that the page no longer needs. Registered implementation:
 * FeedService.Default.
 */
interface FeedService {

    /**
     * Starts loading the images of the article given as its feed JSON (large, middle and list images), so that
     * they show at once when the article opens. fromFeed tells whether the article came from the feed itself.
     */
    fun preloadArticle(activity: Activity?, articleJson: String, fromFeed: Boolean)

    /** Cancels the loads of these image urls that preloadArticle started and that have not finished. */
    fun cancelLoadingImages(urls: List<String>)

    /** Warms the images with Glide, keeping each load so that it can be cancelled. */
    open class Default : FeedService {

        private class Load(val context: Context, val target: Target<*>)

        private val loads = ConcurrentHashMap<String, Load>()

        override fun preloadArticle(activity: Activity?, articleJson: String, fromFeed: Boolean) {
            val context = activity?.applicationContext ?: return
            imageUrls(articleJson).forEach { url ->
                if (!loads.containsKey(url)) {
                    loads[url] = Load(context, Glide.with(context).load(url).preload())
                }
            }
        }

        override fun cancelLoadingImages(urls: List<String>) {
            urls.forEach { url ->
                val load = loads.remove(url) ?: return@forEach
                Glide.with(load.context).clear(load.target)
            }
        }

        /** The preferred url of each image of the article; none when the text is not an article object. */
        fun imageUrls(articleJson: String): List<String> {
            val json = try {
                JSONObject(articleJson)
            } catch (e: Exception) {
                return emptyList()
            }
            val images = ArrayList<BzImage>()
            listOf("large_image", "middle_image").forEach { key ->
                json.optJSONObject(key)?.let { images.add(parse(it.toString()) ?: return@let) }
            }
            json.optJSONArray("image_list")?.let { list ->
                for (i in 0 until list.length()) {
                    list.optJSONObject(i)?.let { images.add(parse(it.toString()) ?: return@let) }
                }
            }
            return images.mapNotNull { it.preferredUrl() }.distinct()
        }

        private fun parse(text: String): BzImage? = try {
            GsonProvider.getDefaultGson().fromJson(text, BzImage::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
