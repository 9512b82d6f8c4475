/*
 * Callback contract that receives either a BuzzProfile on success or an Exception on failure.
 */
package com.ss.android.buzz.profile

import com.ss.android.buzz.profile.data.BuzzProfile

public interface ProfileCallbacks {
  public interface ProfileCallback {
    public abstract fun onSuccess(profile: BuzzProfile): Unit

    public abstract fun onFailure(e: Exception): Unit
  }
}
