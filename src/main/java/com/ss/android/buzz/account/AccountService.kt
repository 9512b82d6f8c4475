package com.ss.android.buzz.account

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Deferred

interface AccountService {
  /**
   * The empty companion lets other files declare members on AccountService.Companion.
   */
  companion object

  interface ResultCallback {
    /** Told whether the user is signed in at the end. */
    fun onResult(result: Boolean)

    /**
     * As an operator, invoke lets a callback be called directly, for example callback(true).
     */
    operator fun invoke(result: Boolean) = onResult(result)
  }

  val timeoutMs: Long

  fun isLoggedIn(): Boolean

  suspend fun verifyCodeAsync(
    observer: AppCompatActivity?,
    phone: String?,
    cc: Int
  ): Deferred<Boolean>

  suspend fun loginAsync(
    observer: AppCompatActivity?,
    source: String?
  ): Deferred<Boolean>

  fun showLoginDialog(
    activity: AppCompatActivity?,
    source: String,
    resultCallback: () -> Unit
  )

  fun isExpired(targetTime: Long): Boolean

  /**
   * Asks the account server to send a verification code to phone (captcha: the picture code when the server
   * asked for one; type: what the code is for; unbindExist: 1 to unbind the number from another account).
   * The callback hears the answer.
   */
  fun requestPhoneCode(
    context: android.content.Context,
    phone: String,
    captcha: String?,
    type: Int,
    unbindExist: Int,
    callback: com.bytedance.sdk.account.f.b.a.h
  )

  /** The signed-in user's id, 0 when no one is signed in. */
  fun getUserID(): Long

  fun getUserId(): Long = getUserID()

  /** Asks the user to sign in; the callback runs once the sign-in ends. */
  fun login(activity: AppCompatActivity?, source: String, resultCallback: () -> Unit) =
    showLoginDialog(activity, source, resultCallback)
}
