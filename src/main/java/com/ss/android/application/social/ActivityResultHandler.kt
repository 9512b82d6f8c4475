/*
 * Contract taking an activity's request code, result code and optional Intent, returning a
 * Boolean.
 */
package com.ss.android.application.social

import android.content.Intent

interface ActivityResultHandler {
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
