/*
 * Gson-mapped retry count, defaulting to 3, that UgSpModel stores as its file-preload setting.
 */
package com.ss.android.buzz.ug.config

import com.google.gson.annotations.SerializedName

class RetryConfig {

  @SerializedName("retry_count")
  private var retryCount = 3
}
