/*
 * Defines how device and install identifiers are stored, cleared and read back, plus a no-op
 * implementation that ignores every update and never has an id.
 */
package com.ss.android.buzz.device

interface DeviceInfoReporter {
  fun clearDeviceInfo()

  fun updateDeviceInfo(deviceId: String, installId: String, controlParams: String?, keys: List<String>?)

  fun getDeviceId(): String?

  fun updateInstallInfo(deviceId: String, installId: String, key_info: String?, keys: List<String>?)

  /**
   * getDeviceId always returns null here, so callers must handle a missing id.
   */
  class NoOpDeviceInfoReporter : DeviceInfoReporter {
    override fun updateDeviceInfo(
      deviceId: String,
      installId: String,
      controlParams: String?,
      keys: List<String>?
    ) {
    }

    override fun clearDeviceInfo() {}

    override fun getDeviceId(): String? {
      return null
    }

    override fun updateInstallInfo(
      deviceId: String,
      installId: String,
      key_info: String?,
      keys: List<String>?
    ) {
    }
  }
}
