package com.ss.android.topbuzz.business.nearby.api

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.ApiUrls
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.network.NetworkClient
import com.ss.android.utils.app.UrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** One type a nearby post can have (a sale, a job, an event...). */
class NearbyType(
    @SerializedName("type_id") val typeId: Int? = null,
    @SerializedName("type_name") val typeName: String? = null
)

/** The server's list of nearby post types. */
class NearbyTypeResp(
    @SerializedName("types") val types: List<NearbyType>? = null
)

/**
 * Loads the types of nearby posts from the server. The last list loaded is kept, for the entry
 * dialog that offers them.
 */
object NearbyTypeApi {

    @Volatile
    var cachedTypes: List<NearbyType> = emptyList()
        private set

    /**
     * Loads the types (for [city], or where the user is when it is null) off the main thread and
     * hands them to [callback] on the main thread; null when the load failed. Nothing is handed
     * to an activity that is finishing by then.
     */
    fun fetchNearbyTypes(context: Context, city: String?, callback: (NearbyTypeResp?) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val resp = withContext(Dispatchers.IO) { load(city) }
            if ((context as? Activity)?.isFinishing == true) {
                return@launch
            }
            callback(resp)
        }
    }

    /** The types as the server gives them, or null when the request or the parse failed. */
    fun load(city: String?): NearbyTypeResp? = try {
        val builder = UrlBuilder(ApiUrls.NEARBY_POST_TYPES_URL)
        if (!city.isNullOrEmpty()) {
            builder.addParam("city", city)
        }
        val response = NetworkClient.instance().get(builder.build())
        parse(response)
    } catch (e: Exception) {
        StatisticReporter.reportError(e)
        null
    }

    /** Parses `{"data": {"types": [...]}}`; keeps the types for [cachedTypes]. */
    fun parse(response: String?): NearbyTypeResp? {
        if (response.isNullOrBlank()) return null
        val data = JSONObject(response).optJSONObject("data") ?: return null
        val resp = Gson().fromJson(data.toString(), NearbyTypeResp::class.java) ?: return null
        cachedTypes = resp.types.orEmpty()
        return resp
    }
}
