/*
 * Calls the account API on the API executor through GlobalScope coroutines: it loads a profile
 * homepage, uploads a picture file and posts edited user info. The profile load reports its
 * outcome only through the callback, on the executor thread. The upload and update calls return a
 * Deferred AccountSaveResult for callers to await, turning failures into a result with success
 * false. Host and API version come from the ApiConfig read when the object is first initialized.
 */
package com.ss.android.application.social

import android.net.Uri
import android.text.TextUtils
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.social.account.business.model.save.AccountSaveResult
import com.ss.android.buzz.profile.ProfileCallbacks
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.ConfigKey
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.kit.string.StringUtils
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.File

object BuzzGetAccountDataRepository {

  private val networkClient: AbsNetworkClient = AbsNetworkClient.getDefault()
  private val eventService: ApiConfig = ServiceLocator.getService(ConfigKey::class.java).apiConfig()

  fun doLoadBuzzProfileData(userId: Long, loadCallback: ProfileCallbacks.ProfileCallback) {
    GlobalScope.launch(ThreadPools.getApiExecutor()) {
      val builder: Uri.Builder =
        Uri.parse("${eventService.apiHost()}/api/${eventService.apiVersion()}/user/profile/homepage")
          .buildUpon()

      // A userId of zero or below sends the request without user_id.
      if (userId > 0) {
        builder.appendQueryParameter("user_id", userId.toString())
      }
      try {
        val response = networkClient.fetch(builder.toString())

        // Parse BaseResp.
        val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzProfile>>(response,
          object : TypeToken<BaseResp<BuzzProfile>>() {}.type
        )

        // The 403 check comes before the success flag, so a forbidden reply always surfaces as
        // ForbiddenException.
        if (resp.permissionStatus == 403) {
          throw ForbiddenException(resp.permissionStatus)
        }

        if (!resp.isSuccess) {
          throw ServerRespException(resp.errorCode, null, JsonParser().parse(response))
        }

        // A null data field throws here, and the catch below turns it into onFailure.
        val data = resp.data!!
        loadCallback.onSuccess(data)
      } catch (e: Exception) {
        loadCallback.onFailure(e)
      }
    }
  }

  fun updatePicFile(picPath: String): Deferred<AccountSaveResult> {
    return GlobalScope.async(ThreadPools.getApiExecutor()) {
      val uploadUrl = UrlBuilder("${eventService.apiHost()}/image/upload")
      try {
        val file = File(picPath)
        // A missing file returns a failed result without any network call.
        if (file.exists()) {
          val response = networkClient.uploadFile(uploadUrl.toString(), "image", "image/jpeg", file)

          parsePicUrlResponse(response)
        } else {
          AccountSaveResult(false)
        }
      } catch (e: Exception) {
        AccountSaveResult(false)
      }
    }
  }

  /**
   * Success means the top-level message equals "success". For example,
   * {"message":"success","data":{"uri":"a","url_list":[{"url":"u1"}]}} gives success true, uri "a"
   * and url "u1". An empty or absent url_list leaves url as "".
   */
  private fun parsePicUrlResponse(response: String): AccountSaveResult {
    val result = AccountSaveResult()
    try {
      val jb: JSONObject = JSONObject(response)
      result.success = jb.optString("message") == "success"
      val data = jb.optJSONObject("data")
      val uri = data.optString("uri")
      val list = data.optJSONArray("url_list")
      var url = ""
      if (list != null && list.length() > 0) {
        url = (list.get(0) as JSONObject).optString("url", "")
      }
      result.url = url
      result.uri = uri
    } catch (e: JSONException) {
    }

    return result
  }


  fun updateUserInfoAsync(
    userName: String?, description: String?, city: String?, gender: Int?,
    birthday: String?, avatar: String?, background: String?
  ): Deferred<AccountSaveResult> {
    // The body holds only the supplied fields. Name, avatar and background are skipped when null
    // or empty. City and birthday are skipped only when null, so an empty string is still sent.
    return GlobalScope.async(ThreadPools.getApiExecutor()) {
      val updateUrl = UrlBuilder("${eventService.apiHost()}/api/${eventService.apiVersion()}/community/update_user_info")
      val jsonObject = JSONObject()
      if (!TextUtils.isEmpty(userName)) {
        jsonObject.put("name", userName)
      }
      // Description is always sent, and null or empty becomes "".
      jsonObject.put("description", if (StringUtils.isEmpty(description)) "" else description)
      if (city != null) {
        jsonObject.put("location", city)
      }
      if (gender != null) {
        jsonObject.put("gender", gender.toString())
      }

      if (birthday != null) {
        jsonObject.put("birthday", birthday)
      }

      if (!TextUtils.isEmpty(avatar)) {
        jsonObject.put("avatar_uri", avatar)
      }
      if (!TextUtils.isEmpty(background)) {
        jsonObject.put("background_uri", background)
      }

      try {
        val response = networkClient.post(updateUrl.toString(), jsonObject.toString(), null)
        parseUserInfoResponse(response)
      } catch (e: Exception) {
        AccountSaveResult(false)
      }
    }
  }

  /**
   * The result starts as failed. It succeeds only if the top-level message is "success" and data
   * has non-null code and message. Each Valid flag is true when its _result key in extra is absent
   * or null. For example, extra {"name_result":1,"name_message":"taken"} gives nameValid false,
   * nameMessage "taken" and avatarValid true.
   */
  private fun parseUserInfoResponse(response: String): AccountSaveResult {
    val result = AccountSaveResult(false)
    try {
      val jb = JSONObject(response)
      result.success = jb.optString("message") == "success"
      val data = jb.optJSONObject("data")
      if (!data.isNull("extra")) {
        val extra = data.optJSONObject("extra")
        result.avatarValid = extra.isNull("avatar_result")
        result.avatarMessage = extra.optString("avatar_message")
        result.nameValid = extra.isNull("name_result")
        result.nameMessage = extra.optString("name_message")
        result.descriptionValid = extra.isNull("description_result")
        result.descriptionMessage = extra.optString("description_message")
        result.backgroundValid = extra.isNull("background_result")
        result.backgroundMessage = extra.optString("background_message")
      }
      if (!data.isNull("code")) {
        result.code = data.optInt("code")
      } else {
        result.success = false
      }

      if (!data.isNull("message")) {
        result.message = data.optString("message")
      } else {
        result.success = false
      }
    } catch (e: JSONException) {
    }

    return result
  }
}
