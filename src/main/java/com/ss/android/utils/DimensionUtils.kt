package com.ss.android.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ss.android.framework.image.GalleryImage
import com.ss.android.framework.image.GalleryImageJsonAdapter
import com.ss.android.framework.image.ImageInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Small shared helpers of the feature code: dp to px, JSON conversion through Gson, error texts,
 * the soft keyboard and page state.
 */
object DimensionUtils {

    private val gson = Gson()

    // ---- dimensions ----

    @JvmStatic
    fun dpToPx(dp: Number, context: Context?): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), (context?.resources ?: Resources.getSystem()).displayMetrics
    )

    @JvmStatic
    fun dp2px(dp: Number, context: Context?): Float = dpToPx(dp, context)

    // ---- JSON ----

    /** The JSON text of [value]: org.json values as they print, anything else through Gson. */
    @JvmStatic
    fun toJson(value: Any?): String = when (value) {
        null -> "null"
        is JSONObject, is JSONArray -> value.toString()
        is JsonElement -> value.toString()
        else -> gson.toJson(value)
    }

    /** [value] as a JSONObject (its fields through Gson); empty when it is not a JSON object. */
    @JvmStatic
    fun toJsonObj(value: Any): JSONObject {
        if (value is JSONObject) {
            return value
        }
        val text = toJson(value)
        return try {
            JSONObject(text)
        } catch (e: org.json.JSONException) {
            JSONObject()
        }
    }

    /** The text of [json], or null for none. */
    @JvmStatic
    fun toJsonString(json: JSONObject?): String? = json?.toString()

    /**
     * The JSON of an image info, for reading it back as another image model (an [ImageInfo] in the
     * server's image form, as [GalleryImageJsonAdapter] writes it); null when the info carries no URL.
     */
    @JvmStatic
    fun getImageUrl(info: Any): String? {
        if (info is ImageInfo) {
            return if (info.urls.isEmpty()) null
            else GalleryImageJsonAdapter().toJsonTree(GalleryImage(null, info)).asJsonObject.get("image").toString()
        }
        val tree = gson.toJsonTree(info)
        if (!tree.isJsonObject) {
            return null
        }
        val hasUrl = (tree as JsonObject).entrySet().any { (key, value) ->
            key.contains("url", ignoreCase = true) && !value.isJsonNull &&
                !(value.isJsonPrimitive && value.asString.isEmpty())
        }
        return if (hasUrl) tree.toString() else null
    }

    @JvmStatic
    fun <T> toArrayList(list: Collection<T>?): ArrayList<T> = if (list == null) ArrayList() else ArrayList(list)

    // ---- errors ----

    @JvmStatic
    fun getStackTrace(t: Throwable?): String = Log.getStackTraceString(t)

    @JvmStatic
    fun getStackTraceString(t: Throwable?): String = getStackTrace(t)

    /** The message of [t], or its class name when it has none. */
    @JvmStatic
    fun getErrorMessage(t: Throwable?): String {
        if (t == null) {
            return "unknown error"
        }
        return t.message?.takeIf { it.isNotBlank() } ?: t.javaClass.name
    }

    /** "Class: message" of [t], for error fields of responses. */
    @JvmStatic
    fun toErrorInfo(t: Throwable?): String {
        if (t == null) {
            return "unknown error"
        }
        val message = t.message
        return if (message.isNullOrBlank()) t.javaClass.name else "${t.javaClass.name}: $message"
    }

    // ---- views and pages ----

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Pauses a web view whose page got hidden, so that its media and timers stop. */
    @JvmStatic
    fun handleHidden(webView: WebView?) {
        webView ?: return
        webView.onPause()
    }

    @JvmStatic
    fun isActivityDestroyed(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}

/** [DimensionUtils.dp2px]. */
fun dp2px(dp: Number, context: Context?): Float = DimensionUtils.dp2px(dp, context)
