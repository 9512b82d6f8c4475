/*
 * Singleton of profile info settings. version and profileInfoKey are publicly readable, and the
 * tab keys are private.
 */
package com.ss.android.buzz.profileinfo

object ProfileInfoConfig {
  var version: Int = 123
    private set
  private val postTabKey: String = "post"
  private val buzzQaTabKey: String = "buzz_qa"
  private val savedTabKey: String = "saved"
  private val followingTabKey: String = "following"
  var profileInfoKey: String = "key_profile_info"
    private set
}
