package com.ss.android.buzz.account

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.am

interface AccountService {
  /**
   * The empty companion lets other files declare members on AccountService.Companion.
   */
  companion object

  interface ResultCallback {
    /**
     * As an operator, invoke lets a callback be called directly, for example callback(true).
     */
    operator fun invoke(result: Boolean)
  }

  val timeoutMs: Long

  fun isLoggedIn(): Boolean

  suspend fun verifyCodeAsync(
    observer: AppCompatActivity?,
    phone: String,
    cc: Int
  ): am<Boolean>

  suspend fun loginAsync(
    observer: AppCompatActivity?,
    source: String
  ): am<Boolean>

  fun showLoginDialog(
    activity: AppCompatActivity?,
    source: String,
    resultCallback: () -> Unit
  )

  fun isExpired(targetTime: Long): Boolean
}
