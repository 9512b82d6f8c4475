/*
 * Forwards each activity result unchanged to ActivityResultRouter.dispatch and returns its
 * Boolean.
 */
package com.ss.android.application.social

import android.content.Intent

class ActivityResultDispatcher : ActivityResultHandler {
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = ActivityResultRouter.dispatch(requestCode, resultCode, data)
}
